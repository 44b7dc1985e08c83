/*
 * Connects the TTAdNative SDK to the ABAdInternalFactory interface. Each load method takes the TT
 * placement id from the slot's union placement map, builds an AdSlot, calls the matching
 * TTAdNative loader and wraps the result in a Tt adapter that it hands to the typed callback. SDK
 * errors are passed on with the SDK's own code and message. Local precondition failures
 * (non-Activity context, missing reward info, zero full-screen size) and the unsupported audio and
 * linkage types report code 10009 without contacting the SDK. Each load that passes its checks
 * overwrites the shared codeId and platformId fields, and many callbacks read those fields only
 * when they fire.
 */
package app.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader.AdConstants;
import ads.callback.typed.AudioTypedCallback;
import ads.callback.typed.BannerTypedCallback;
import ads.callback.typed.DrawExpressTypedCallback;
import ads.callback.typed.FullScreenVideoTypedCallback;
import ads.callback.typed.InterstitialTypedCallback;
import ads.callback.typed.NativeExpressTypedCallback;
import ads.callback.typed.NativeTypedCallback;
import ads.callback.typed.RewardTypedCallback;
import ads.callback.typed.SplashTypedCallback;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import sdk.ad.loader.source.AdSourceType;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.ScreenUtils;
import app.display.ConfigKeys.AppIdConstants;
import app.oaid.impl.StringDecoder;

public class TtAdFactory implements ABAdInternalFactory, ABFactoryPlatformInterface {

    static {
        StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * SDK loader supplied by the caller; every request this class makes goes through it, and its
     * listener callbacks drive all success and failure reporting.
     */
    public TTAdNative adNative;
    /**
     * Set only by the express banner path, to the first ad it delivered; destroyBannerAd destroys
     * it, and each later express banner replaces it without destroying the earlier one.
     */
    public TTNativeExpressAd bannerExpressAd;
    /**
     * Factory-level context; only loadNativeExpressAd reads it, for the screen-width fallback,
     * while every other path uses the slot's own context.
     */
    public Context context;
    /**
     * Overwritten by each load with the slot's TT placement id; adapters built in callbacks and in
     * the list converters read this field at delivery time, not the value the request was built
     * with.
     */
    public String codeId;
    public String appId;
    /**
     * Shares the overwrite-on-each-load rule of codeId, taken from the slot's getAbPlatformId.
     */
    public String platformId;
    /**
     * Replaced with a fresh list on each non-null native express delivery, so it holds only the
     * adapters last returned.
     */
    public List<ABNativeExpressAd> nativeExpressAds;
    /**
     * Replaced with a fresh list on each non-null draw express delivery, so it holds only the
     * adapters last returned.
     */
    public List<ABDrawExpressVideoAd> drawExpressAds;
    /**
     * Passed unchanged into every TtBannerAd this factory creates.
     */
    public BannerDestroyInterface destroyListener;


    public TtAdFactory(Context context, TTAdNative adNative, String appId, BannerDestroyInterface destroyCallback) {
        this.appId = appId;
        this.adNative = adNative;
        this.context = context;
        this.destroyListener = destroyCallback;

        PrefsUtil.getStringOrEmpty(AppIdConstants.appId);
    }

    @Override
    public void destroyInterstitialAd() {

    }

    @Override
    public void destroyBannerAd() {
        // Without an express banner (none loaded yet, or only non-express banners loaded) this is
        // a no-op.
        if (bannerExpressAd != null) {
            bannerExpressAd.destroy();
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.TT;
    }

    @Override
    public void loadAudioAd(ABAdSlot abAdSlot, AdContext adContext, AudioTypedCallback adAudioCallback) {
        // Reports failure synchronously; no SDK request is made for audio ads.
        adAudioCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
    }

    @Override
    public void loadBannerAd(ABAdSlot abAdSlot, AdContext adContext, BannerTypedCallback bannerCallback) {

        final ViewGroup container = abAdSlot.getContainer();

        Context slotContext = abAdSlot.getContext();
        // Checked before any request because both banner callbacks cast slotContext to Activity; a
        // non-Activity context fails with 10009 and never reaches the SDK.
        if (!(slotContext instanceof Activity)) {
            bannerCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + abAdSlot.getWidth() + abAdSlot.getHeight(), true);


        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        this.platformId = abAdSlot.getAbPlatformId();
        boolean isExpress = abAdSlot.isExpress();
        this.codeId = codeId;
        // Express banners send the slot size as the accepted express view size; the non-express
        // branch sends the same size as the accepted image size.
        if (isExpress) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + abAdSlot.getWidth() + abAdSlot.getHeight(), true);
            //Banner模板广告加载
            AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight()
            ).build();

            adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    bannerCallback.onLoadFail(code, message, adContext);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad is used and it is rendered before being wrapped; an empty
                    // list returns without calling either bannerCallback method.
                    if (ads.size() > 0) {
                        ads.get(0).render();
                        bannerCallback.onLoadSuccess(new TtBannerAd(ads.get(0), platformId, appId, TtAdFactory.this.codeId, (Activity) slotContext, container, isExpress, destroyListener, abAdSlot, adContext), adContext);
                        // Stored after onLoadSuccess returns, so a destroyBannerAd call made
                        // inside the success callback still acts on the previously stored ad.
                        TtAdFactory.this.bannerExpressAd = ads.get(0);
                    }
                }
            });
        } else {
            //创建banner广告位

            AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight()).build();

            adNative.loadBannerAd(slot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    bannerCallback.onLoadFail(code, message, adContext);
                }

                @Override
                public void onBannerAdLoad(final TTBannerAd ad) {
                    // The non-express banner is not recorded in bannerExpressAd, so
                    // destroyBannerAd does not reach it.
                    bannerCallback.onLoadSuccess(new TtBannerAd(ad, platformId, appId, TtAdFactory.this.codeId, (Activity) slotContext, container, isExpress, destroyListener, abAdSlot, adContext), adContext);
                }
            });
        }

    }

    @Override
    public void loadDrawExpressAd(ABAdSlot abAdSlot, AdContext adContext, DrawExpressTypedCallback drawExpressCallback) {


        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String platformId = abAdSlot.getAbPlatformId();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);

        this.platformId = platformId;
        this.codeId = codeId;
        // No Activity check here; the request count comes from getNeedCount and the express view
        // size from the slot, alongside a fixed image size.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(abAdSlot.getNeedCount())
                .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                drawExpressCallback.onLoadFail(code, message, adContext);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The converter returns null when the SDK delivers a null list, so onLoadSuccess
                // can receive null.
                drawExpressCallback.onLoadSuccess(transformTtAdToDrawAd(ads, abAdSlot, adContext), adContext);
            }
        });
    }

    /**
     * Wraps each TT express ad in a TtDrawVideoAd in delivery order and also keeps the new list in
     * drawExpressAds; a null input leaves that field untouched.
     */
    private List<ABDrawExpressVideoAd> transformTtAdToDrawAd(List<TTNativeExpressAd> ads, ABAdSlot abAdSlot, AdContext adContext) {
        if (ads == null) return null;
        drawExpressAds = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            // platformId and codeId here are the fields, read when the callback runs.
            TtDrawVideoAd tempAd = new TtDrawVideoAd(ad, platformId, appId, codeId, abAdSlot, adContext);
            drawExpressAds.add(tempAd);
        }
        return drawExpressAds;
    }


    @Override
    public void loadFullScreenVideoAd(ABAdSlot abAdSlot, AdContext adContext, FullScreenVideoTypedCallback fullScreenCallback) {
        // FullScreenVideoAdAdapter receives the slot context, so a non-Activity context is
        // rejected before anything else.
        if (!(abAdSlot.getContext() instanceof Activity)) {
            fullScreenCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String platformIdTemp = abAdSlot.getAbPlatformId();
        boolean isExpress = abAdSlot.isExpress();
        ABFullScreenInfo fullscreenInfo = new ABFullScreenInfo();
        fullscreenInfo.setOrientation(abAdSlot.getOrientation());
        fullscreenInfo.setWidth(abAdSlot.getWidth());
        fullscreenInfo.setHeight(abAdSlot.getHeight());
        // Either dimension being zero fails before the SDK is called, e.g. a 1080 by 0 slot fails,
        // even though the non-express slot below never sends a size.
        if (abAdSlot.getWidth() == 0 || abAdSlot.getHeight() == 0) {
            fullScreenCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE + StringDecoder.decode(new byte[]{}, ""), adContext);
            return;
        }
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        this.platformId = platformIdTemp;
        this.codeId = codeId;
        //创建全屏广告位
        AdSlot slot = isExpress ? new AdSlot.Builder().setCodeId(codeId)
                .setExpressViewAcceptedSize(fullscreenInfo.getWidth(), fullscreenInfo.getHeight())
                .setSupportDeepLink(true)
                .setOrientation(fullscreenInfo.getOrientation())
                .build() : new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(fullscreenInfo.getOrientation())
                .build();
        // Express requests carry the accepted view size from fullscreenInfo; the non-express slot
        // sends only code id, deep-link support and orientation.
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                fullScreenCallback.onLoadFail(code, message, adContext);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Success is reported as soon as the ad loads; both cached callbacks below are
                // empty, so caching is never reported on this path.
                fullScreenCallback.onLoadSuccess(new FullScreenVideoAdAdapter(platformId, appId, TtAdFactory.this.codeId, ad, abAdSlot.getContext(), abAdSlot, adContext), adContext);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

        });
    }

    @Override
    public void loadInterstitialAd(ABAdSlot abAdSlot, AdContext adContext, InterstitialTypedCallback interstitialCallback) {
        Context slotContext = abAdSlot.getContext();
        if (!(slotContext instanceof Activity)) {
            interstitialCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        boolean isExpress = abAdSlot.isExpress();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        this.platformId = abAdSlot.getAbPlatformId();
        this.codeId = codeId;
        // New-style interstitials go through the full-screen video loader and are wrapped in
        // FullScreenVideoAdapter; isExpress is ignored on this route.
        if (abAdSlot.isNewInterstitialAd()) {
            AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                    .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                    .setSupportDeepLink(true)
                    .setOrientation(abAdSlot.getOrientation())
                    .build();
            adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    interstitialCallback.onLoadFail(code, message, adContext);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    interstitialCallback.onLoadSuccess(new FullScreenVideoAdapter(platformId, appId, TtAdFactory.this.codeId, ad, abAdSlot.getContext(), abAdSlot, adContext), adContext);
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                }

                @Override
                public void onFullScreenVideoCached() {

                }

            });
        } else {
            // Non-express interstitials use the interaction loader with no size; express ones use
            // the interaction express loader with the slot size.
            if (!isExpress) {
                //资源类插屏
                AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).build();


                adNative.loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {

                    public void onError(int code, String message) {
                        interstitialCallback.onLoadFail(code, message, adContext);
                    }


                    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                        // The Activity cast is covered by the check at the top of this method.
                        interstitialCallback.onLoadSuccess(new InteractionAdAdapter(ttInteractionAd, platformId, appId, TtAdFactory.this.codeId, (Activity) slotContext, isExpress, abAdSlot, adContext), adContext);
                    }


                });
            } else {
                // 模板插屏
                AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(abAdSlot.getWidth(), abAdSlot.getHeight())
                        .build();

                adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        interstitialCallback.onLoadFail(code, message, adContext);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // The first ad is rendered before wrapping; an empty list returns without
                        // calling interstitialCallback at all.
                        if (ads.size() > 0) {
                            ads.get(0).render();
                        } else {
                            return;
                        }
                        interstitialCallback.onLoadSuccess(new InteractionAdAdapter(ads.get(0), platformId, appId, TtAdFactory.this.codeId, (Activity) slotContext, isExpress, abAdSlot, adContext), adContext);
                    }
                });
            }
        }
    }

    @Override
    public void loadLinkageAd(List<String> list, ABAdSlot abAdSlot, AdContext adContext, NativeTypedCallback linkageCallback) {
        // Linkage ads are unsupported here and fail synchronously without a request.
        linkageCallback.onNativeTypedFail(10009, AdConstants.ERROR_MESSAGE, adContext);

    }

    @Override
    public void loadNativeAd(ABAdSlot abAdSlot, final AdContext adContext, final NativeTypedCallback nativeCallback) {
        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        // Appends the requested count to adContext.lang, mutating the caller's context; the feed
        // callbacks below append again on success and on error.
        adContext.lang += StringDecoder.decode(new byte[]{}, "") + abAdSlot.getNeedCount();
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + abAdSlot.getNeedCount(), true);

        this.platformId = abAdSlot.getAbPlatformId();
        this.codeId = codeId;
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(abAdSlot.getNeedCount())
                .build();
        // No Activity check on this path; the feed request carries only code id, deep-link support
        // and the ad count.
        adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                adContext.lang += StringDecoder.decode(new byte[]{}, "");
                nativeCallback.onNativeTypedFail(code, StringDecoder.decode(new byte[]{}, "") + message, adContext);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> feedInfo) {
                adContext.lang += StringDecoder.decode(new byte[]{}, "") + feedInfo.size();

                // Each TTFeedAd becomes one NativeFeedAdAdapter, in delivery order.
                nativeCallback.onNativeTypedSuccess(transferFeedAd(feedInfo, abAdSlot, adContext), adContext);
            }
        });
    }

    /**
     * Wraps every feed ad with the current platformId, appId and codeId fields; unlike the express
     * converters it neither checks for null nor stores its list in a field.
     */
    private List<ABNativeAd> transferFeedAd(List<TTFeedAd> nativeList, ABAdSlot abAdSlot, AdContext adContext) {
        List<ABNativeAd> nativeExpressAdapters = new ArrayList<>();
        for (TTFeedAd nativeExpressAd : nativeList) {
            NativeFeedAdAdapter nativeAdAdapter = new NativeFeedAdAdapter(nativeExpressAd, platformId, appId, codeId, abAdSlot, adContext);
            nativeExpressAdapters.add(nativeAdAdapter);
        }
        return nativeExpressAdapters;
    }


    @Override
    public void loadNativeExpressAd(ABAdSlot abAdSlot, final AdContext adContext, NativeExpressTypedCallback adNativeExpressCallback) {
        if (!(abAdSlot.getContext() instanceof Activity)) {
            adNativeExpressCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        // Screen width in pixels comes from the factory context given to the constructor, not from
        // the slot's context.
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
        // A zero slot width falls back to the screen width, e.g. width 0 on a 1080 px screen
        // requests 1080; any non-zero width is used as given.
        float expressViewWidth = abAdSlot.getWidth() != 0 ? abAdSlot.getWidth() : screenWidth;


        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String platformId = abAdSlot.getAbPlatformId();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        this.platformId = platformId;
        this.codeId = codeId;
        // Height is sent as 0 with the chosen width; the count comes from getNeedCount.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setAdCount(abAdSlot.getNeedCount())
                .build();

        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adNativeExpressCallback.onLoadFail(code, StringDecoder.decode(new byte[]{}, "") + message, adContext);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The converter gets the slot context, which the check above has confirmed is an
                // Activity.
                adNativeExpressCallback.onLoadSuccess(transformTtAdToAb(ads, abAdSlot.getContext(), abAdSlot, adContext), adContext);
            }
        });
    }

    /**
     * Wraps each TT express ad in a NativeExpressAdapter and stores the new list in
     * nativeExpressAds; a null input returns null and leaves that field untouched.
     */
    private List<ABNativeExpressAd> transformTtAdToAb(List<TTNativeExpressAd> nativeList, Context context, ABAdSlot abAdSlot, AdContext adContext) {
        if (nativeList == null) return null;
        nativeExpressAds = new ArrayList<>();
        for (TTNativeExpressAd nativeExpressAd : nativeList) {
            NativeExpressAdapter nativeAdAdapter = new NativeExpressAdapter(nativeExpressAd, platformId, appId, codeId, context, abAdSlot, adContext);
            nativeExpressAds.add(nativeAdAdapter);
        }
        return nativeExpressAds;
    }

    @Override
    public void loadRewardVideoAd(ABAdSlot abAdSlot, AdContext adContext, RewardTypedCallback rewardVideoCallback) {
        Context slotContext = abAdSlot.getContext();
        if (!(slotContext instanceof Activity)) {
            rewardVideoCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        //激励一定要设置用户信息
        ABRewardInfo rewardInfo = abAdSlot.getRewardInfo();
        // Reward info is required because the user id fallback, the default json, the orientation
        // and the express size all come from it.
        if (rewardInfo == null) {
            rewardVideoCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }

        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String platformIdTemp = abAdSlot.getAbPlatformId();
        boolean isExpress = abAdSlot.isExpress();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        this.platformId = platformIdTemp;
        this.codeId = codeId;
        Gson gson = new GsonBuilder()
                .create();
        String userId;
        // The slot's unique id wins when non-null; otherwise the reward info's user id is used,
        // e.g. a null unique id with reward user id u1 sends u1.
        if (abAdSlot.getUniqueId() != null) {
            userId = abAdSlot.getUniqueId();
        } else {
            userId = rewardInfo.getRewardUserId();
        }
        String json;
        // A caller-supplied json parameter is passed through as given; otherwise the reward info
        // is serialised with Gson.
        if (abAdSlot.getJsonParam() != null) {
            json = abAdSlot.getJsonParam();
        } else {
            json = gson.toJson(abAdSlot.getRewardInfo());
        }
        // Collects the ad title and description from adContext plus the platform id, app id, code
        // id and json under decoded keys, then serialises the map to JSON as the media extra sent
        // with the request.
        Map<String, Object> extra = new HashMap<>();
        extra.put(StringDecoder.decode(new byte[]{}, ""), adContext.adTitle);
        extra.put(StringDecoder.decode(new byte[]{}, ""), adContext.adDesc);
        extra.put(StringDecoder.decode(new byte[]{}, ""), platformIdTemp);
        extra.put(StringDecoder.decode(new byte[]{}, ""), appId);
        extra.put(StringDecoder.decode(new byte[]{}, ""), codeId);
        extra.put(StringDecoder.decode(new byte[]{}, ""), json);
        String mediaExtra = gson.toJson(extra);

        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + mediaExtra, true);

        // Both branches send the same user id, media extra and orientation; only the express
        // branch adds an express view size, taken from rewardInfo rather than from the slot.
        if (!isExpress) {
            //创建激励视频广告位
            AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setUserID(userId)  //用来标识用户唯一id
                    .setMediaExtra(mediaExtra)
                    .setOrientation(rewardInfo.getOrientation())
                    .build();
            adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    rewardVideoCallback.onLoadFail(code, message, adContext);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The Activity cast relies on the check at the top of this method.
                    rewardVideoCallback.onLoadSuccess(new RewardVideoAdapter(platformId, appId, TtAdFactory.this.codeId, ad, rewardInfo, (Activity) slotContext, abAdSlot, adContext), adContext);
                }

                @Override
                public void onRewardVideoCached() {

                }

                // Only the cached callback that carries an ad is forwarded; the no-argument
                // variant above does nothing.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    rewardVideoCallback.onRewardVideoCached();
                }
            });
        } else {
            AdSlot slot = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setUserID(userId)  //用来标识用户唯一id
                    .setMediaExtra(mediaExtra)
                    .setExpressViewAcceptedSize(rewardInfo.getWidth(), rewardInfo.getHeight())
                    .setOrientation(rewardInfo.getOrientation())
                    .build();
            adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    rewardVideoCallback.onLoadFail(code, message, adContext);
                }


                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Same adapter and same cast as the non-express branch.
                    rewardVideoCallback.onLoadSuccess(new RewardVideoAdapter(platformId, appId, TtAdFactory.this.codeId, ad, rewardInfo, (Activity) slotContext, abAdSlot, adContext), adContext);
                }

                @Override
                public void onRewardVideoCached() {

                }

                // As in the other branch, only this cached variant is forwarded to the callback.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    rewardVideoCallback.onRewardVideoCached();
                }
            });
        }
    }

    @Override
    public void loadSplashAd(ABAdSlot abAdSlot, AdContext adContext, SplashTypedCallback splashCallback) {
        Map<AdPlatform, String> codeIdMap = abAdSlot.getUnionPlacementMap();
        String codeId = codeIdMap.get(AdPlatform.kTTPlatform);
        String platformId = abAdSlot.getAbPlatformId();

        boolean isExpress = abAdSlot.isExpress();
        ViewGroup splashViewGroup = abAdSlot.getContainer();
        Context splashContext = abAdSlot.getContext();
        // The check comes after the slot values are read but before the fields are set, so a
        // rejected call leaves codeId and platformId as they were.
        if (!(splashContext instanceof Activity)) {
            splashCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        this.platformId = platformId;
        this.codeId = codeId;
        // Both sizes are in pixels from the application context; the height adds
        // ScreenUtils.getSystemDimension to heightPixels and is truncated to int.
        int screenWidth = splashContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = (int) (splashContext.getApplicationContext().getResources().getDisplayMetrics().heightPixels + ScreenUtils.getSystemDimension(splashContext));
        AdSlot slot;
        if (isExpress) {
            float density;
            // A density of zero or below is replaced with 1 so the pixel-to-dp division below
            // cannot divide by zero or flip sign.
            if (splashContext.getResources().getDisplayMetrics().density <= 0) {
                density = 1f;
            } else {
                density = splashContext.getResources().getDisplayMetrics().density;
            }
            //单位dp
            float slotWidth = splashContext.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
            // The express width is pixels divided by density plus 0.5, kept as a float, e.g. 1080
            // px at density 3 gives 360.5; the height comes from getUsableHeight on the Activity.
            float slotHeight = ScreenUtils.getUsableHeight((Activity) splashContext);
            slot = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(slotWidth, slotHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build();
        } else {
            //开屏大图广告,单位px
            slot = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build();
        }
        // The request timeout is taken from the slot's getTTTimeout and passed as the loader's
        // last argument.
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                //开屏广告请求失败
                splashCallback.onLoadFail(code, StringDecoder.decode(new byte[]{}, "") + message, adContext);
            }

            // An SDK timeout is reported as a load failure with code 10008 and the timeout
            // message.
            @Override
            public void onTimeout() {
                //开屏广告请求超时
                splashCallback.onLoadFail(10008, StringDecoder.decode(new byte[]{}, "") + AdConstants.TIMEOUT_MESSAGE, adContext);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                // The container is read again at delivery; when it is null the adapter is built
                // without a view group, otherwise with the container captured when the load began.
                if (abAdSlot.getContainer() == null) {
                    splashCallback.onLoadSuccess(new TtSplashAd(splashAd, TtAdFactory.this.platformId, appId, TtAdFactory.this.codeId, splashContext, abAdSlot, adContext), adContext);
                } else {
                    splashCallback.onLoadSuccess(new TtSplashAd(splashAd, TtAdFactory.this.platformId, appId, TtAdFactory.this.codeId, splashContext, splashViewGroup, abAdSlot, adContext), adContext);
                }
            }
        }, abAdSlot.getTTTimeout());
    }
}
