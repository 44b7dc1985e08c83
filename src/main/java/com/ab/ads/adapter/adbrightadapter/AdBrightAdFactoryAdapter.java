/*
 * Adapts one ad source to the internal factory interfaces. Each load method turns an ad slot into
 * a list of placement ids, builds a NativeAdManager with a listener, stores it in the shared
 * nativeAdManager field and then calls startAdLoad, which starts loading whatever that field
 * holds. The listener later reads the loaded ads back from the same field, wraps them in the
 * AdBright entity type for the requested format and passes them to the caller's callback; load
 * failures are forwarded with their own code and message. Argument checks and a missing context
 * fail at once, before any manager is built.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.internal.SplashAdLoadListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.NativeAdManager;

import lib.common.text.codec.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.core.sdk.util.ConfigStore;
import lib.core.sdk.util.Logger;
import lib.core.sdk.util.SdkConfig;

/**
 * Serves as both the ad factory, through the load and destroy methods, and the platform
 * descriptor, through getAppId and getPlatform.
 */
public class AdBrightAdFactoryAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface {

    // 信息数据打印标签
    private static final String logTag = StringDecoder.decode(new byte[]{}, "");
    // 广告管理类
    public NativeAdManager nativeAdManager;

    /**
     * Held weakly so this factory does not keep the context alive. Splash, native, express, draw,
     * full-screen, linkage and audio loads use it and report CONTEXT_NULL once it is cleared.
     * Banner, reward and interstitial loads use the slot's own context instead.
     */
    private WeakReference<Context> contextRef;
    /**
     * Handed to every banner entity built in loadBannerAd, and used nowhere else in this class.
     */
    private BannerDestroyInterface destroyInterface;

    /**
     * Only the context reference and the banner destroy hook are stored; no manager exists until a
     * load method runs.
     */
    public AdBrightAdFactoryAdapter(Context context, BannerDestroyInterface destroyInterface) {
        contextRef = new WeakReference<>(context);
        this.destroyInterface = destroyInterface;
    }

    @Override
    public String getAppId() {
        // Read from the shared configuration store on each call, so a changed app id is seen
        // without rebuilding the factory.
        return ConfigStore.getString(SdkConfig.Keys.APP_ID);
    }

    /**
     * 实现平台
     */
    @Override
    public com.ab.ads.platform.AdPlatform getPlatform() {
        // Constant answer; callers use it to tell this adapter apart from other platform
        // factories.
        return com.ab.ads.platform.AdPlatform.ADBRIGHT;
    }

    /**
     * Banner 广告
     *
     * @param abSlot
     * @param abAdRequestForInte    广告请求信息
     * @param adSDKLoadCallback
     */
    @Override
    public void loadBannerAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.BannerAdLoadListener adSDKLoadCallback) {
        // The slot's context is used here rather than contextRef, because the banner entity needs
        // an Activity.
        final Context context = abSlot.getContext();
        // A non-Activity context, null included, fails at once with PARAM_ERROR, and no manager is
        // created or started.
        if (!(context instanceof Activity)) {
            adSDKLoadCallback.onAdLoadFailed(
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_CODE,
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_MSG, abAdRequestForInte);
            return;                                                                // 不支持的广告类型
        }
        // Taken as is, even if null, and passed to the banner entity; only loadInterstitialAd
        // rejects a missing container.
        final ViewGroup container = abSlot.getContainer();
        List<String> list = new ArrayList<>();
        list.add(abSlot.getAbPlatformId());
        // A single placement id is requested. The third argument is false here and in every other
        // load method except loadLinkageAd, which passes true.
        nativeAdManager = new NativeAdManager(context, list, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager abAdManager) {
                // Read from the field, which now holds the manager created just above.
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();

                // Only the first loaded ad becomes a banner; any further ads in the list are
                // ignored.
                if (abAdList.size() > 0) {
                    AdBrightBannerAd abBannerAd = new AdBrightBannerAd(abAdList.get(0),
                            (Activity) context, container, abSlot, destroyInterface, abAdManager.getAdRequest());
                    if (adSDKLoadCallback != null) {
                        adSDKLoadCallback.onAdLoaded(abBannerAd, abAdManager.getAdRequest());
                    }
                } else {
                    adSDKLoadCallback.onAdLoadFailed(com.ab.ads.AdErrorCodes.NO_AD_CODE, com.ab.ads.AdErrorCodes.NO_AD_MSG,
                            abAdManager.getAdRequest());
                }

            }

            // Passes the platform's error code and message through unchanged, paired with the
            // manager's request info.
            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            // Per-platform progress is not forwarded to the caller; only the final success or
            // failure is.
            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);
    }

    /**
     * 【重要】开屏广告
     *
     * @param abSlot
     * @param abAdRequestForInte    广告请求信息
     * @param adSDKLoadCallback
     */
    @Override
    public void loadSplashAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, SplashAdLoadListener adSDKLoadCallback) {
        // The slot's placement id becomes the only entry in the id list below.
        String abPlatformId = abSlot.getAbPlatformId();
        final Context context = abSlot.getContext();
        final ViewGroup container;
        // A splash can load without a host view: a fresh FrameLayout sized to fill its parent is
        // used. FILL_PARENT has the same value as MATCH_PARENT.
        if (abSlot.getContainer() == null) {
            container = new FrameLayout(context);                           // container为空时，新建一个填满父容器的FrameLayout
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            container = abSlot.getContainer();
        }

        ArrayList<String> adIdList = new ArrayList<>();
        adIdList.add(abPlatformId);
        // 获取广告上下文
        Context adContext = contextRef.get();
        // 上下文为空，打印信息并回调失败
        if (adContext == null) {
            // Returns before a manager is built or startAdLoad is called, so the caller gets
            // exactly one failure callback on this path.
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed(    com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        // The manager is built on the factory's context, while the splash entity below gets the
        // slot's context and the container chosen above.
        nativeAdManager = new NativeAdManager(adContext, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                // 开屏广告加载成功
                Logger.logInfo(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);
                // Only the first ad is used; an empty list turns into a NO_AD failure instead of a
                // success.
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();
                if (abAdList.size() > 0) {
                    if (adSDKLoadCallback != null) {
                        // 加载成功
                        ABAdNative abSplashAd = abAdList.get(0);
                        // The ad is flagged as a splash before it is wrapped, so the entity
                        // receives an ad already marked that way.
                        abSplashAd.setSplash(true);
                        // The slot, the container picked or created at the top of this method and
                        // the manager's request info all go into the entity.
                        AdBrightSplashAd abSplashAdEntity = new AdBrightSplashAd(abSlot, abSplashAd, context, container, admanager.getAdRequest());
                        adSDKLoadCallback.onAdLoaded(abSplashAdEntity, admanager.getAdRequest());
                    }
                } else {
                    // 加载失败 无广告返回
                    adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.NO_AD_CODE, com.ab.ads.AdErrorCodes.NO_AD_MSG, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    // 开屏加载失败
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);
    }


    /**
     * 信息流 广告
     *
     * @param abSlot
     * @param abAdRequestForInte
     * @param adSDKLoadCallback
     */
    @Override
    public void loadNativeAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.NativeAdLoadListener adSDKLoadCallback) {
        // Same shape as the splash load, but every loaded ad is delivered, not just the first.
        String abPlatformId = abSlot.getAbPlatformId();
        ArrayList<String> adIdList = new ArrayList<>();
        adIdList.add(abPlatformId);
        // 获取广告上下文
        Context adContext = contextRef.get();
        // 上下文为空，打印信息并回调失败
        if (adContext == null) {
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        nativeAdManager = new NativeAdManager(adContext, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                // An empty result is not treated as a failure here: createNativeAds turns zero ads
                // into an empty list, and onAdLoaded receives that empty list.
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();
                if (adSDKLoadCallback != null) {
                    //普通信息流广告
                    List<ABNativeAd> abNatives = createNativeAds(abAdList, abSlot, admanager.getAdRequest());
                    adSDKLoadCallback.onAdLoaded(abNatives, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);
    }

    /**
     * 拉取模板驱动类型的信息流广告，不支持drawList ，如果需要拉取drawlist 类型的，请使用loadDrawExpressAd 接口
     *
     * @param abSlot
     * @param abAdRequestForInte 广告请求信息
     * @param adSDKLoadCallback
     */
    @Override
    public void loadNativeExpressAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.NativeExpressAdLoadListener adSDKLoadCallback) {
        // Express ads are built from the same single placement id as the other single-slot loads.
        String abPlatformId = abSlot.getAbPlatformId();
        final ArrayList<String> adIdList = new ArrayList<>();                   // 广告位置列表
        adIdList.add(abPlatformId);                                                    // 将广告位置ID，加入广告位置列表

        // 获取广告上下文
        Context adContext = contextRef.get();
        // 上下文为空，打印信息并回调失败
        if (adContext == null) {
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        // Width and height are read from the slot now, before loading starts, and every express
        // entity of this request shares this one size object.
        final ABAdSize size = new ABAdSize(abSlot.getWidth(), abSlot.getHeight());
        nativeAdManager = new NativeAdManager(adContext, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);
                // The express list is read with getExpressAds, unlike the other formats, which
                // read getNativeAds.
                List<com.ab.ads.abnativead.ABAdNativeExpress> abAdList = nativeAdManager.getExpressAds();
                if (adSDKLoadCallback != null) {
                    //    普通模板广告，抽一层实体类
                    List<ABNativeExpressAd> abNatives = createNativeExpressAds(abAdList, size, abSlot, admanager.getAdRequest());
                    adSDKLoadCallback.onAdLoaded(abNatives, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);

    }

    /**
     * 类型，拉取模板drawlist 类型的信息流广告，需使用该接口拉取，loadNativeExpressAd 拉取无效
     * @param abSlot
     * @param abAdRequestForInte
     * @param adSDKLoadCallback
     */
    @Override
    public void loadDrawExpressAd(ABAdSlot abSlot,  com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.DrawExpressAdLoadListener adSDKLoadCallback) {
        // Draw ads must come through this method; they are built from the native list, not the
        // express list.
        String abPlatformId = abSlot.getAbPlatformId();
        final ArrayList<String> adIdList = new ArrayList<>();                   // 广告位置列表
        adIdList.add(abPlatformId);                                                    // 将广告位置ID，加入广告位置列表
        // Size is captured before the context check, but is only used once loading succeeds.
        final ABAdSize size = new ABAdSize(abSlot.getWidth(), abSlot.getHeight());
        // 获取广告上下文
        Context adContext = contextRef.get();
        // 上下文为空，打印信息并回调失败
        if (adContext == null) {
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed(    com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        nativeAdManager = new NativeAdManager(adContext, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                // The draw entities are built from getNativeAds even though they are express-style
                // video ads.
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();
                if (adSDKLoadCallback != null) {
                    // Every loaded ad becomes one draw entity carrying the shared size;
                    // createDrawExpressVideoAds gives the factory's context to each entity.
                    List<ABDrawExpressVideoAd> abDrawExpressVideoAds = createDrawExpressVideoAds(abAdList, size,abSlot, admanager.getAdRequest());
                    adSDKLoadCallback.onAdLoaded(abDrawExpressVideoAds, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);
    }


    /**
     * 全屏视频 Video
     *
     * @param abSlot
     * @param abAdRequestForInte    广告请求信息
     * @param adSDKLoadCallback
     */
    @Override
    public void loadFullScreenVideoAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.FullScreenVideoAdLoadListener adSDKLoadCallback){
        // The single placement id for this full-screen request.
        String abPlatformId = abSlot.getAbPlatformId();                         //获取广告信息中 ABPlatformId
        final ArrayList<String> adIdList = new ArrayList<>();                   // 广告位置列表
        adIdList.add(abPlatformId);
        // Width, height and orientation are copied from the slot into one info object shared by
        // every entity built for this request.
        final ABFullScreenInfo info = new ABFullScreenInfo();
        info.setHeight(abSlot.getHeight());
        info.setWidth(abSlot.getWidth());
        info.setOrientation(abSlot.getOrientation());
        // Either side being zero fails at once: a slot of 1080 by 0 reports PARAM_ERROR with an
        // extra message suffix, and no manager is created.
        if(abSlot.getWidth()==0 || abSlot.getHeight()==0){
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.PARAM_ERROR_CODE,
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_MSG + StringDecoder.decode(new byte[]{}, ""),abAdRequestForInte);
            return;
        }

        // 获取广告上下文
        Context adContext = contextRef.get();
        // 上下文为空，打印信息并回调失败
        if (adContext == null) {
            // Reached only after the size check has passed, so a zero-size slot never reaches this
            // branch even when the context is gone.
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        nativeAdManager = new NativeAdManager(adContext, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                // Every loaded ad is wrapped, but only the first wrapped entity is delivered.
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();
                if (adSDKLoadCallback != null) {
                    if(createFullScreenVideoAds(abAdList, info, abSlot, admanager.getAdRequest()) != null){
                        List<ABFullScreenVideoAd> fullScreenVideoAds = createFullScreenVideoAds(abAdList, info, abSlot, admanager.getAdRequest());
                        // Zero wrapped entities turn into a NO_AD failure; with two or more, only
                        // the entity at index 0 reaches onAdLoaded.
                        if(fullScreenVideoAds != null && fullScreenVideoAds.size() > 0){
                            adSDKLoadCallback.onAdLoaded(fullScreenVideoAds.get(0), admanager.getAdRequest());
                        } else {
                            adSDKLoadCallback.onAdLoadFailed(com.ab.ads.AdErrorCodes.NO_AD_CODE, com.ab.ads.AdErrorCodes.NO_AD_MSG, admanager.getAdRequest());
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);
    }

    /**
     * 激励 视频 Video
     * @param abSlot
     * @param abAdRequestForInte
     * @param adSDKLoadCallback
     */
    @Override
    public void loadRewardVideoAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte,  com.ab.ads.abadinterface.listener.internal.RewardVideoAdLoadListener adSDKLoadCallback) {
        String abPlatformId = abSlot.getAbPlatformId();                         //获取广告信息中 ABPlatformId
        // The slot's context is required here, as for banners, because the reward entity takes an
        // Activity.
        final Context context = abSlot.getContext();                            // 获取上下文内容
        if (!(context instanceof Activity)) {                                   // 判断广告渲染类型是否为Activity
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.PARAM_ERROR_CODE,
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_MSG, abAdRequestForInte);
            return;                                                                // 不支持的广告类型
        }
        final ABRewardInfo rewardInfo = abSlot.getRewardInfo();                 // 奖励信息
        if (rewardInfo == null) {                                               // 判断是否有奖励信息
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.PARAM_ERROR_CODE,
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_MSG, abAdRequestForInte);
            return;
        }
        // Built only after both argument checks pass, so a rejected request creates no manager.
        final ArrayList<String> adIdList = new ArrayList<>();                   // 广告位置列表
        adIdList.add(abPlatformId);

        // Loading uses the slot's Activity, not contextRef, so this path never reports
        // CONTEXT_NULL.
        nativeAdManager = new NativeAdManager((Activity)context, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();
                // Only the first ad is wrapped, together with the reward info checked above; an
                // empty list becomes NO_AD.
                if(abAdList.size()>0) {
                    // 实例化
                    AdBrightRewardVideoAd abRewardAdEntity = new AdBrightRewardVideoAd(abAdList.get(0), (Activity) context, rewardInfo, abSlot, admanager.getAdRequest());
                    if (adSDKLoadCallback != null) {
                        // onAdLoaded always comes before onAdRewardVideoCached, and both fire
                        // together in this success callback.
                        adSDKLoadCallback.onAdLoaded(abRewardAdEntity,admanager.getAdRequest());
                        adSDKLoadCallback.onAdRewardVideoCached();
                    }
                } else {
                    adSDKLoadCallback.onAdLoadFailed(com.ab.ads.AdErrorCodes.NO_AD_CODE, com.ab.ads.AdErrorCodes.NO_AD_MSG, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);
    }


    // 融合广告
    @Override
    public void loadLinkageAd(List<String> listLoadAdInfo, ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.NativeAdLoadListener adSDKLoadCallback) {
        // Fills with up to three placement ids taken from the caller's list, not from the slot.
        final ArrayList<String> adIdList = new ArrayList<>();                   // 定义广告位置数组
        // Checked before the id list is filled, so a cleared context fails without looking at
        // listLoadAdInfo.
        final Context context = contextRef.get();
        if (context == null) {
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed(    com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        // Only the first three ids are kept: five ids give the first three, two ids give both. An
        // empty list gives an empty id list, which is still passed on.
        if (listLoadAdInfo.size() > 3) {                                        // 最多取前3个广告位
            for (int i=0; i<3; i++) {
                adIdList.add(listLoadAdInfo.get(i));
            }

        } else {
            adIdList.addAll(listLoadAdInfo);
        }
        // This is the only load that passes true as the third manager argument, together with the
        // several-id list built above.
        nativeAdManager = new NativeAdManager(context, adIdList, true, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);
                // Ads from every requested id come back in one list, read from the field.
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();                // 返回一个广告对象列表
                if (adSDKLoadCallback != null) {
                    // Converted the same way as loadNativeAd; an empty list goes through to
                    // onAdLoaded as an empty list.
                    List<ABNativeAd> abNativeAdList = createNativeAds(abAdList, abSlot, admanager.getAdRequest());
                    adSDKLoadCallback.onAdLoaded(abNativeAdList, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        // Same start step as the other loads, run after the field has been set on the line above.
        startAdLoad(abSlot, abAdRequestForInte);
    }

    /**
     * 插屏广告
     * @param abSlot
     * @param abAdRequestForInte
     * @param adSDKLoadCallback*/
    @Override
    public void loadInterstitialAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.InterstitialAdLoadListener adSDKLoadCallback) {
        // An interstitial needs an Activity context, taken from the slot rather than contextRef.
        final Context context = abSlot.getContext();
        if (!(context instanceof Activity)) {
            // 不支持的广告类型
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.PARAM_ERROR_CODE,
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_MSG, abAdRequestForInte);
            return;
        }

        final ViewGroup container = abSlot.getContainer();
        // Unlike banners, a missing container is rejected with PARAM_ERROR before any loading
        // starts.
        if(container == null){
            // 缺少广告容器
            adSDKLoadCallback.onAdLoadFailed( com.ab.ads.AdErrorCodes.PARAM_ERROR_CODE,
                    com.ab.ads.AdErrorCodes.PARAM_ERROR_MSG, abAdRequestForInte);
            return;
        }

        String abPlatformId = abSlot.getAbPlatformId();
        final ArrayList<String> adIdList = new ArrayList<>();                   // 广告位置列表
        adIdList.add(abPlatformId);
        // The manager is built on the slot's Activity, so this path does not depend on the weakly
        // held context.
        nativeAdManager = new NativeAdManager((Activity)context, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();

                // Only the first ad is wrapped with the Activity and container; zero ads become
                // NO_AD.
                if(abAdList.size()>0) {
                    // 实例化
                    AdBrightInterstitialAd abRewardAdEntity = new AdBrightInterstitialAd(abAdList.get(0), (Activity) context, container, abSlot, admanager.getAdRequest());
                    if (adSDKLoadCallback != null) {
                        adSDKLoadCallback.onAdLoaded(abRewardAdEntity,admanager.getAdRequest());
                    }
                } else {
                    adSDKLoadCallback.onAdLoadFailed(com.ab.ads.AdErrorCodes.NO_AD_CODE, com.ab.ads.AdErrorCodes.NO_AD_MSG, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if (adSDKLoadCallback != null) {
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);

    }

    /**
     * load  音频 广告
     * @param abSlot
     * @param abAdRequestForInte
     * @param adSDKLoadCallback
     */
    @Override
    public void loadAudioAd(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte, com.ab.ads.abadinterface.listener.internal.AudioAdLoadListener adSDKLoadCallback) {
        // Audio ads use a single placement id, just like the other single-slot loads.
        String abPlatformId = abSlot.getAbPlatformId();
        final ArrayList<String> adIdList = new ArrayList<>();                   // 广告位置列表
        adIdList.add(abPlatformId);                                             // 将广告位置ID，加入广告位置列表

        // 获取广告上下文
        Context adContext = contextRef.get();
        // 上下文为空，直接打印信息结束申请
        if (adContext == null) {
            // This branch logs, reports CONTEXT_NULL and returns without creating a manager.
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
            adSDKLoadCallback.onAdLoadFailed(    com.ab.ads.AdErrorCodes.CONTEXT_NULL_CODE,
                    com.ab.ads.AdErrorCodes.CONTEXT_NULL_MSG,
                    abAdRequestForInte);
            return;
        }
        nativeAdManager = new NativeAdManager(adContext, adIdList, false, new com.ab.ads.AdManager.LoadListener() {
            @Override
            public void onLoadSuccess(com.ab.ads.AdManager admanager) {
                List<ABAdNative> abAdList = nativeAdManager.getNativeAds();
                // Both the success and the no-ad branch check the callback first, so a null
                // callback gets no call on this path.
                if(adSDKLoadCallback != null && abAdList.size()>0){
                    // The first ad is wrapped as a plain AdBrightNativeAd; no separate audio
                    // entity type is used.
                    AdBrightNativeAd audioAd = new AdBrightNativeAd(abAdList.get(0), abSlot, abAdRequestForInte);
                    adSDKLoadCallback.onAdLoaded(audioAd, admanager.getAdRequest());
                } else if(adSDKLoadCallback != null){
                    adSDKLoadCallback.onAdLoadFailed(com.ab.ads.AdErrorCodes.NO_AD_CODE, com.ab.ads.AdErrorCodes.NO_AD_MSG, admanager.getAdRequest());
                }
            }

            @Override
            public void onLoadFailed(com.ab.ads.AdManager admanager, int errorCode, String extra) {
                if(adSDKLoadCallback != null){
                    adSDKLoadCallback.onAdLoadFailed(errorCode, extra, admanager.getAdRequest());
                }
            }

            @Override
            public void onPlatformAdLoaded(int adCount, String platform) {

            }

            @Override
            public void onLoadStarted() {

            }
        });
        //开始加载广告
        startAdLoad(abSlot, abAdRequestForInte);

    }

    @Override
    public void destroyInterstitialAd() {

    }


    @Override
    public void destroyBannerAd() {

    }


    // 【重要】返回抽象  draw Express视频广告
    private List<ABDrawExpressVideoAd> createDrawExpressVideoAds(List<ABAdNative> abAdNativeList,
                                                                 ABAdSize size,
                                                                 ABAdSlot abSlot,
                                                                 com.ab.ads.entity.AdRequestInfo abAdRequestForInte) {
        // The context is read when ads are wrapped, not when the request was made, and is passed
        // to each entity as it is.
        Context context = contextRef.get();
        // A null list gives null, which loadDrawExpressAd passes on to onAdLoaded; an empty list
        // gives an empty list.
        if(abAdNativeList == null){
            return null;
        }

        // Output order follows the input order, one entity per input ad.
        List<ABDrawExpressVideoAd> abDrawExpressVideoAdList = new ArrayList<>();
        Iterator<ABAdNative> it = abAdNativeList.iterator();
        while (it.hasNext()) {
            ABAdNative abAdNativeTemp = it.next();
            AdBrightDrawExpressVideoAd YMDrawExpressVideoAdEntity = new AdBrightDrawExpressVideoAd(abAdNativeTemp, context,size, abSlot, abAdRequestForInte);
            abDrawExpressVideoAdList.add(YMDrawExpressVideoAdEntity);
        }
        return abDrawExpressVideoAdList;
    }


    /**
     * 将 ABAdNative 广告列表转为 ABNativeAd 列表
     * @param nativeAds
     * @param abSlot
     * @param abAdRequestForInte
     * @return
     */
    private List<ABNativeAd> createNativeAds(List<ABAdNative> nativeAds, ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte) {
        // A null input gives null; loadNativeAd and loadLinkageAd pass that straight to
        // onAdLoaded.
        if(nativeAds == null){
            return null;
        }
        // A fresh list is built each call; the manager's list is only read, never changed.
        List<ABNativeAd> nativeAds1 = new ArrayList<>();
        Iterator<ABAdNative> it = nativeAds.iterator();
        while (it.hasNext()) {
            ABAdNative nativeAd = it.next();
            AdBrightNativeAd nativeAd1 = new AdBrightNativeAd(nativeAd, abSlot, abAdRequestForInte);
            nativeAds1.add(nativeAd1);
        }
        return nativeAds1;
    }


    /**
     * 将 ABAdNative 广告列表转为 【全屏视频】 ABFullScreenVideoAd列表
     * @param nativeAds
     * @param abSlot
     * @param abAdRequestForInte
     * @return
     */
    private List<ABFullScreenVideoAd> createFullScreenVideoAds(List<ABAdNative> nativeAds, ABFullScreenInfo info, ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte) {
        // The factory's context is read at wrap time and given to every full-screen entity built
        // from this list.
        Context context = contextRef.get();
        // A null input returns null; an empty input returns an empty list, which
        // loadFullScreenVideoAd reports as NO_AD.
        if(nativeAds == null){
            return null;
        }

        List<ABFullScreenVideoAd> fsAdList = new ArrayList<>();
        Iterator<ABAdNative> it = nativeAds.iterator();
        while (it.hasNext()) {
            ABAdNative nativeAd = it.next();
            // Every entity shares the same info object built from the slot's width, height and
            // orientation.
            AdBrightFullScreenVideoAd fsAdTemp = new AdBrightFullScreenVideoAd(context, nativeAd, info, abSlot, abAdRequestForInte);
            fsAdList.add(fsAdTemp);
        }
        return fsAdList;
    }

    /**
     * 将模板广告列表转为 ABNativeExpressAd列表
     * @param nativeAdList                                                                  模板广告列表
     * @param abSlot                                                                        广告位信息
     * @param abAdRequestForInte                                                            广告请求信息
     * @return
     */
    private List<ABNativeExpressAd> createNativeExpressAds(List<com.ab.ads.abnativead.ABAdNativeExpress> nativeAdList,
                                                           ABAdSize size,
                                                           ABAdSlot abSlot,
                                                           com.ab.ads.entity.AdRequestInfo abAdRequestForInte) {
        // A null express list gives null, which loadNativeExpressAd passes to onAdLoaded as it is.
        if(nativeAdList == null){
            return null;
        }
        List<ABNativeExpressAd> nativeExpressAds = new ArrayList<>();
        Iterator<com.ab.ads.abnativead.ABAdNativeExpress> it = nativeAdList.iterator();                // 循环遍历列表中广告对象
        while (it.hasNext()) {
            com.ab.ads.abnativead.ABAdNativeExpress nativeExpressAdTemp = it.next();
            // Each express ad gets the size captured in loadNativeExpressAd; no Activity or
            // container is needed.
            AdBrightNativeExpressAd internalNativeExpressAdTemp = new AdBrightNativeExpressAd(nativeExpressAdTemp, size, abSlot, abAdRequestForInte);
            nativeExpressAds.add(internalNativeExpressAdTemp);
        }
        return nativeExpressAds;
    }

    /**
     * Starts loading on whatever manager the field holds, so every caller sets the field just
     * before calling this; every load method here does so.
     */
    private final void startAdLoad(ABAdSlot abSlot, com.ab.ads.entity.AdRequestInfo abAdRequestForInte) {
        try {
            // A null field is only logged, and no callback is sent from here.
            if(nativeAdManager!=null){
                // 广告加载
                nativeAdManager.loadAd(nativeAdManager,abSlot,abAdRequestForInte);
            }else{
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
            }
        } catch (Exception e) {
            // Any exception from loadAd is logged and its stack trace printed, but it is not
            // rethrown to the load method's caller.
            Logger.logException(StringDecoder.decode(new byte[]{}, ""), false);
            e.printStackTrace();
        }
    }

}
