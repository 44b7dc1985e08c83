/*
 * Connects the app's ad factory interfaces to the Baidu Mobile Ads SDK. Most load methods read the
 * Baidu placement id from the slot's union placement map, check that the slot has a usable context
 * or container, create the SDK ad object, wrap it in the matching Baidu*Ad holder and start
 * loading. Unusable slots and the draw, linkage and audio formats report failure code 10009
 * straight to the typed callback. The placementId field and the SDK object fields are overwritten
 * on each load, so they always refer to the latest call. The destroy methods release only those
 * latest objects. As a ResponseListener the adapter handles request id 109 by filling in the
 * reward response and passing it to the shared ad config for reporting.
 */
package ads.baidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader.AdConstants;
import ad.loader.RewardVideoRequest;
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
import app.display.Logger;
import app.display.AppContext;
import adapter.AdapterHolder;
import app.model.AdContext;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import sdk.ad.loader.source.AdSourceType;
import app.oaid.impl.StringDecoder;

public class BaiduAdAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface, ResponseListener {
    /**
     * Context given to the constructor; used for system services, native managers and the
     * full-screen wrapper, while the SDK ad objects mostly use the slot's own context.
     */
    public Context context;
    public String appId;

    public BannerDestroyInterface bannerDestroyer;
    /**
     * Each SDK field holds only the object from the most recent load of its kind; a new load
     * replaces the reference without destroying the old one, except for bannerView.
     */
    public SplashAd splashAd;
    public ExpressInterstitialAd expressInterstitialAd;
    public InterstitialAd interstitialAd;
    public RewardVideoAd rewardVideoAd;
    public AdView bannerView;
    public BaiduNativeManager nativeManager;

    /**
     * Overwritten by every load method, so it matches the last slot requested, not a particular
     * ad; null when the slot map has no kBDPlatform entry.
     */
    public String placementId;

    @Override
    public void response(int reqId, Object otherInfo, String url, Object data) {
        // Only request id 109 is handled; other ids, and data that is not an AdContext, are
        // ignored.
        switch (reqId) {
            case 109:
                if (data instanceof AdContext) {
                    AdContext adContext = (AdContext) data;
                    RewardResponse info = adContext.response;
                    // The reward name field carries the adapter's app id, not a reward label.
                    info.rewardName = appId;

                    StringBuilder sb = new StringBuilder();
                    // The callback URL ends up as the string form of AdSourceType.BD.
                    sb.append(AdSourceType.BD);
                    sb.append("");
                    info.callbackUrl = sb.toString();
                    // Reporting goes through the global AdapterHolder instance, so its adConfig
                    // must already be set when this response arrives.
                    AdapterHolder.INSTANCE.adConfig.reportResult(info, adContext);
                }
                break;
        }
    }

    @Override
    public void fail(int reqId, String url, int code, Object otherInfo, Exception e) {
        // Failures are only logged, as the request id followed directly by the URL; nothing is
        // retried or reported.
        Logger.logErrorTrace(reqId + "" + url, true);
    }

    public BaiduAdAdapter(Context context, String appId, BannerDestroyInterface destroyer) {
        this.context = context;
        this.appId = appId;
        this.bannerDestroyer = destroyer;
        // Shared app context is initialized before the request object is created and handed this
        // adapter as its listener.
        AppContext.init(context);
        new RewardVideoRequest(this);
    }


    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.BD;
    }

    @Override
    public void loadSplashAd(ABAdSlot slot, AdContext context, final SplashTypedCallback adCallback) {
        Context activity = slot.getContext();
        // Splash requires an Activity; otherwise the callback fails with 10009 and no SDK object
        // is created.
        if (!(activity instanceof Activity)) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }

        Map<AdPlatform, String> map = slot.getUnionPlacementMap();
        slot.getAbPlatformId();
        // Full-screen frame handed to the wrapper as its splash view; it is not attached to any
        // parent here.
        FrameLayout splashView = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.setLayoutParams(params);
        placementId = map.get(AdPlatform.kBDPlatform);
        BaiduSplashAd baiduSplashAd = new BaiduSplashAd(slot.getContainer(), placementId, appId, context);
        baiduSplashAd.splashView = splashView;
        SplashInteractionListener splashListener = new SplashInteractionListener() {
        };
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("use_dialog_frame", "true");
        // The slot timeout is sent as a string extra, for example 3000 becomes "3000".
        builder.addExtra("timeout", slot.getBDTimeout() + "");

        splashAd = new SplashAd(activity, placementId, builder.build(), splashListener);
        splashAd.load();

        // The wrapper gets the SDK object only after load() has been started on it.
        baiduSplashAd.splashAd = splashAd;
    }

    @Override
    public void loadBannerAd(ABAdSlot abAdSlot, AdContext context, final BannerTypedCallback adCallback) {
        Map<AdPlatform, String> map = abAdSlot.getUnionPlacementMap();
        Logger.logWarnTrace("BD loadBannerAd ====", true);
        placementId = map.get(AdPlatform.kBDPlatform);
        abAdSlot.getAbPlatformId();
        ViewGroup container = abAdSlot.getContainer();
        // Banner needs a container but, unlike splash, accepts any Context type.
        if (container == null) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }
        // The previous banner is taken out of this container and destroyed first, so repeated
        // loads do not stack banner views.
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        Context slotContext = abAdSlot.getContext();
        bannerView = new AdView(slotContext, placementId);
        ABAdSize size = new ABAdSize();
        size.setHeight(abAdSlot.getHeight());
        size.setWidth(abAdSlot.getWidth());
        BaiduBannerAd bannerAd = new BaiduBannerAd(bannerView, container, slotContext, size, placementId, appId, context);
        bannerView.setListener(new AdViewListener() {
        });

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Slot width is treated as dp and converted to pixels before comparing with the screen
        // width.
        int dp = StringDecoder.dipToPx(abAdSlot.getWidth());
        Logger.logErrorTrace("DensityUtils " + metrics.widthPixels + "", true);
        Logger.logErrorTrace("DensityUtils width " + dp, true);
        // Width is the smaller of screen and slot width, and height is 3/20 of it with integer
        // division: a 360dp slot at density 3 gives 1080px, on a 1080px screen width is 1080 and
        // height 3240/20 = 162.
        int width = metrics.widthPixels < dp ? metrics.widthPixels : dp;
        int height = width * 3 / 20;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The banner is pinned to the top of the container.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(bannerView, params);
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot abAdSlot, AdContext context, final DrawExpressTypedCallback adCallback) {
        // Draw express ads are not offered through this adapter; every call fails with 10009.
        adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot abAdSlot, AdContext context, final FullScreenVideoTypedCallback adCallback) {
        Context slotContext = abAdSlot.getContext();
        if (!(slotContext instanceof Activity)) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }
        Map<AdPlatform, String> map = abAdSlot.getUnionPlacementMap();
        placementId = map.get(AdPlatform.kBDPlatform);
        abAdSlot.getAbPlatformId();
        // The wrapper uses the adapter's constructor context, while the SDK ad below is created
        // with the slot's Activity.
        BaiduFullScreenVideoAd fullScreenVideoAd = new BaiduFullScreenVideoAd(this.context, placementId, appId, context);
        FullScreenVideoAd fullScreenAd = new FullScreenVideoAd(slotContext, placementId, new FullScreenVideoAd.FullScreenVideoAdListener() {
        }, true);
        fullScreenAd.load();
        fullScreenVideoAd.fullScreenAd = fullScreenAd;
    }


    @Override
    public void loadInterstitialAd(ABAdSlot abAdSlot, AdContext context, final InterstitialTypedCallback adCallback) {
        Context slotContext = abAdSlot.getContext();
        // Interstitials need both an Activity and a container; either missing fails with 10009.
        if (!(slotContext instanceof Activity)) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }
        ViewGroup container = abAdSlot.getContainer();
        if (container == null) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }
        Activity activity = (Activity) slotContext;
        Map<AdPlatform, String> map = abAdSlot.getUnionPlacementMap();
        placementId = map.get(AdPlatform.kBDPlatform);
        abAdSlot.getAbPlatformId();
        // This local wrapper shadows the interstitialAd field, so the field is reached through
        // this.interstitialAd below.
        BaiduInterstitialAd interstitialAd = new BaiduInterstitialAd(activity, placementId, appId, context);
        // The slot flag selects the express interstitial, attached to the wrapper before load(),
        // or the classic one, attached after loadAd().
        if (abAdSlot.isBdIsExpress()) {
            expressInterstitialAd = new ExpressInterstitialAd(slotContext, placementId);
            expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            });
            interstitialAd.expressAd = expressInterstitialAd;
            expressInterstitialAd.load();
        } else {
            this.interstitialAd = new InterstitialAd(activity, placementId);
            this.interstitialAd.setListener(new InterstitialAdListener() {
            });
            this.interstitialAd.loadAd();
            interstitialAd.interstitialAd = this.interstitialAd;
        }
    }


    @Override
    public void loadRewardVideoAd(ABAdSlot abAdSlot, AdContext context, final RewardTypedCallback adCallback) {
        Context slotContext = abAdSlot.getContext();
        // Reward video needs an Activity and non-null reward info; rewardInfo is later passed
        // unchanged to onRewardVerify.
        if (!(slotContext instanceof Activity)) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }
        ABRewardInfo rewardInfo = abAdSlot.getRewardInfo();
        if (rewardInfo == null) {
            adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
            return;
        }

        Map<AdPlatform, String> map = abAdSlot.getUnionPlacementMap();
        placementId = map.get(AdPlatform.kBDPlatform);
        abAdSlot.getAbPlatformId();
        Gson gson = new GsonBuilder().create();

        Activity activity = (Activity) slotContext;
        // User id prefers the slot's unique id and falls back to the reward info's user id.
        String userId = abAdSlot.getUniqueId() == null ? abAdSlot.getRewardInfo().getRewardUserId() : abAdSlot.getUniqueId();
        // Extra info prefers the slot's JSON parameter, otherwise the reward info serialized by
        // Gson.
        String extraInfo = abAdSlot.getJsonParam() == null ? gson.toJson(abAdSlot.getRewardInfo()) : abAdSlot.getJsonParam();

        // These values are collected and serialized to one JSON object string; placementId is
        // written under both placement_id and union_place_id.
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("flow_unique_id", context.adTitle);
        extras.put("", context.adDesc);
        extras.put("placement_id", placementId);
        extras.put("union_app_id", appId);
        extras.put("union_place_id", placementId);
        extras.put("extra", extraInfo);
        String extraJson = gson.toJson(extras);

        // The wrapper is created before the SDK listener because the listener closes over it and
        // reads its listener field on every event.
        BaiduRewardVideoAd rewardAd = new BaiduRewardVideoAd(activity, placementId, abAdSlot, appId, context);


        rewardVideoAd = new RewardVideoAd(slotContext, placementId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // Load outcome goes to adCallback; SDK failures use code -1000001 with the SDK's
                // reason text.
                adCallback.onLoadSuccess(rewardAd, context);
            }

            @Override
            public void onAdFailed(String reason) {
                adCallback.onLoadFail(-1000001, reason, context);
            }

            @Override
            public void onAdShow() {
                // Playback events are forwarded only when a listener has been set on the wrapper;
                // events arriving earlier are dropped.
                if (rewardAd.listener != null) {
                    rewardAd.listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (rewardAd.listener != null) {
                    rewardAd.listener.onRewardAdLoaded(new ABAdNativeData());
                }
            }

            @Override
            public void playCompletion() {
                if (rewardAd.listener != null) {
                    rewardAd.listener.onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                if (rewardAd.listener != null) {
                    rewardAd.listener.onRewardVerify(rewardVerify, rewardInfo);
                }
            }

            @Override
            public void onAdClose(float playScale) {
                if (rewardAd.listener != null) {
                    rewardAd.listener.onAdClose();
                }
            }
        });
        // User id and extra JSON are applied to the SDK object after load() has been called.
        rewardVideoAd.load();
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.setExtraInfo(extraJson);
        rewardAd.rewardVideoAd = rewardVideoAd;

    }

    @Override
    public void loadNativeAd(ABAdSlot abAdSlot, AdContext context,
                             NativeTypedCallback adCallback) {

        Map<AdPlatform, String> map = abAdSlot.getUnionPlacementMap();
        placementId = map.get(AdPlatform.kBDPlatform);
        abAdSlot.getAbPlatformId();

        // A fresh native manager replaces the field on each call and uses the adapter's context,
        // not the slot's.
        nativeManager = new BaiduNativeManager(this.context, placementId);
        int count = abAdSlot.getNeedCount();
        nativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
        });
    }

    @Override
    public void loadLinkageAd(List<String> tags, ABAdSlot adSlot, AdContext context,
                              NativeTypedCallback adCallback) {
        // Linkage ads always fail through onNativeTypedFail with 10009.
        adCallback.onNativeTypedFail(10009, AdConstants.ERROR_MESSAGE, context);
    }

    @Override
    public void loadNativeExpressAd(ABAdSlot abAdSlot, AdContext context, final NativeExpressTypedCallback adCallback) {
        Map<AdPlatform, String> map = abAdSlot.getUnionPlacementMap();
        placementId = map.get(AdPlatform.kBDPlatform);
        abAdSlot.getAbPlatformId();

        // Express native ads share the nativeManager field with loadNativeAd, so whichever ran
        // last owns it.
        nativeManager = new BaiduNativeManager(this.context, placementId);
        nativeManager.loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {

        });
    }

    @Override
    public void loadAudioAd(ABAdSlot abAdSlot, AdContext context, final AudioTypedCallback adCallback) {
        // Audio ads always fail with 10009.
        adCallback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, context);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void destroyBannerAd() {
        // Only the latest banner view is destroyed; null means no banner has been loaded yet.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void destroyInterstitialAd() {
        // Only the classic InterstitialAd field is destroyed here; the express interstitial is not
        // touched.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
