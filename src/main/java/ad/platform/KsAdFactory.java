/*
 * Loads ads of each format through the KsAdSDK load manager and wraps the results in the ABAd*
 * adapter types for the aggregation layer. Each loader reads the KS placement from the slot's
 * union placement map and records it with the slot's platform id in the instance fields. It then
 * builds a KsScene and gives the SDK a listener that reports to the typed callback with the
 * caller's AdContext. Banner, linkage and audio fail at once with 10009. Reward, full-screen,
 * interstitial and native loads also fail with 10009 when the slot's context is not an Activity.
 */
package ad.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.oaid.impl.StringDecoder;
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
import app.display.ConfigKeys;
import app.display.PrefsUtil;

public class KsAdFactory implements ABAdInternalFactory, ABFactoryPlatformInterface {

    /**
     * Platform and placement id of the latest load; every loader overwrites both, so with loads in
     * flight at once they describe only the last slot. The reward loader copies them into its
     * extra data when it builds the request.
     */
    public String abPlatformId;
    public String ksPlacementId;
    public String appId;
    public BannerDestroyInterface destroyCallback;

    static {
        // Runs once when the class is first initialized, before any instance exists; its result is
        // not kept.
        StringDecoder.decodeKey(new byte[]{}, "");
    }

    public KsAdFactory(Context context, String appId, BannerDestroyInterface destroyCallback) {
        // appId comes only from this argument; getAppId returns it and the reward loader puts it
        // in the extra data.
        this.appId = appId;
        this.destroyCallback = destroyCallback;
        PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.APP_ID);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.KS;
    }



    @Override
    public void loadSplashAd(ABAdSlot abAdSlot, AdContext stats, SplashTypedCallback callback) {
        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();
        ViewGroup container = abAdSlot.getContainer();
        Context context = abAdSlot.getContext();

        // Long.parseLong throws NumberFormatException when the map has no kKSPlatform entry or it
        // is not numeric, so such a slot throws here before any callback.
        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));

        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);

        // The splash scene carries only the placement id; container and context captured above are
        // used only when the ad arrives.
        KsScene kSScene = new KsScene.Builder(placementId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(kSScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onLoadFail(code, msg, stats);
            }

            // The request-result count is ignored; success and failure reach the callback only
            // through the other two listener methods.
            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(final KsSplashScreenAd ksSplashScreenAd) {
                // The adapter is built with the container and context captured when the load
                // started, not read from the slot again.
                callback.onLoadSuccess(new KsSplashAdapter(ksSplashScreenAd, context, container), stats);
            }
        });
    }



    @Override
    public void loadRewardVideoAd(ABAdSlot abAdSlot, AdContext stats, RewardTypedCallback callback) {
        Context context = abAdSlot.getContext();

        // The adapter below is built with the context cast to Activity, so any other context fails
        // early with 10009 instead of a ClassCastException inside the listener.
        if (!(context instanceof Activity)) {
            String tag = AdConstants.TAG;
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, stats);
            return;
        }

        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();

        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));

        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);

        Gson gson = new GsonBuilder().create();

        // transId prefers the slot's unique id and falls back to the reward info's user id, so
        // without a unique id the slot must carry reward info.
        String transId = "";
        if (abAdSlot.getUniqueId() != null) {
            transId = abAdSlot.getUniqueId();
        } else {
            transId = abAdSlot.getRewardInfo().getRewardUserId();
        }

        // A JSON param on the slot replaces the reward info entirely; only without one is the
        // reward info serialized by Gson.
        String rewardInfo = "";
        if (abAdSlot.getJsonParam() != null) {
            rewardInfo = abAdSlot.getJsonParam();
        } else {
            rewardInfo = gson.toJson(abAdSlot.getRewardInfo());
        }

        // Six entries: the AdContext title and description, the platform and placement id just
        // recorded, the app id and the reward payload. Keys come from decodeKey calls, so two
        // calls that yield the same key would collapse into one entry.
        Map<String, String> json = new HashMap<>();
        json.put(StringDecoder.decodeKey(new byte[]{}, ""), stats.adTitle);
        json.put(StringDecoder.decodeKey(new byte[]{}, ""), stats.adDesc);
        json.put(StringDecoder.decodeKey(new byte[]{}, ""), this.abPlatformId);
        json.put(StringDecoder.decodeKey(new byte[]{}, ""), this.appId);
        json.put(StringDecoder.decodeKey(new byte[]{}, ""), this.ksPlacementId);
        json.put(StringDecoder.decodeKey(new byte[]{}, ""), rewardInfo);

        // The reward payload is a String in the map, so it ends up nested as an escaped string
        // value inside this JSON.
        String extraData = gson.toJson(json);

        // transId and the extra-data JSON travel together in the scene's reward callback map.
        Map<String, String> rewardCallback = new HashMap<>();
        rewardCallback.put(StringDecoder.decodeKey(new byte[]{}, ""), transId);
        rewardCallback.put(StringDecoder.decodeKey(new byte[]{}, ""), extraData);

        // Only reward scenes set orientation here; the other formats build scenes without it.
        KsScene kSScene = new KsScene.Builder(placementId)
                .screenOrientation(abAdSlot.getOrientation())
                .rewardCallbackExtraData(rewardCallback)
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(kSScene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                callback.onLoadFail(code, msg, stats);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                // An empty result fails the load and a non-empty one does nothing, leaving success
                // to onRewardVideoAdLoad; if both arrive empty the callback gets two failures.
                if (list == null || list.size() == 0) {
                    callback.onLoadFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                    return;
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list == null || list.size() == 0) {
                    callback.onLoadFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                    return;
                }
                // Only the first ad of the list is wrapped; any others are dropped.
                callback.onLoadSuccess(new KsRewardVideoAdapter(list.get(0), (Activity) context), stats);
            }
        });
    }



    @Override
    public void loadFullScreenVideoAd(ABAdSlot abAdSlot, AdContext stats, FullScreenVideoTypedCallback callback) {
        Context context = abAdSlot.getContext();
        if (!(context instanceof Activity)) {
            String tag = AdConstants.TAG;
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, stats);
            return;
        }
        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();

        // Same placement rule as splash: a missing or non-numeric kKSPlatform entry throws before
        // the SDK is called.
        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));

        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);

        // No orientation or reward extra data, unlike the reward scene.
        KsScene kSScene = new KsScene.Builder(placementId).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(kSScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onLoadFail(code, msg, stats);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list == null || list.size() == 0) {
                    callback.onLoadFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                } else {
                    // The first ad is wrapped with the Activity checked at the top of this method.
                    callback.onLoadSuccess(new KsFullScreenVideoAdapter(list.get(0), (Activity) context), stats);
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }


    @Override
    public void loadInterstitialAd(ABAdSlot abAdSlot, AdContext stats, InterstitialTypedCallback callback) {
        Context context = abAdSlot.getContext();
        if (!(context instanceof Activity)) {
            String tag = AdConstants.TAG;
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, stats);
            return;
        }

        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();
        // The platform and placement fields are overwritten before the Activity-independent part
        // of the load starts.
        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));

        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);

        KsScene kSScene = new KsScene.Builder(placementId).build();

        KsAdSDK.getLoadManager().loadInterstitialAd(kSScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onLoadFail(code, msg, stats);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (list == null || list.size() == 0) {
                    callback.onLoadFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                } else {
                    // As with full-screen video, only the first interstitial in the list is used.
                    callback.onLoadSuccess(new KsInterstitialAdapter(list.get(0), (Activity) context), stats);
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }



    /**
     * This factory does not load banners: every call fails with 10009 and nothing is requested.
     */
    @Override
    public void loadBannerAd(ABAdSlot abAdSlot, AdContext stats, BannerTypedCallback callback) {
        String tag = AdConstants.TAG;
        callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, stats);
    }

    /**
     * Nothing to release, since no banner is ever loaded by this factory.
     */
    @Override
    public void destroyBannerAd() {
    }



    @Override
    public void loadNativeExpressAd(ABAdSlot abAdSlot, AdContext stats, NativeExpressTypedCallback callback) {
        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();
        Context context = abAdSlot.getContext();

        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));

        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);


        // Width and height from the slot go through StringDecoder.toPx with the slot's context;
        // adNum asks for getNeedCount ads. No Activity check here, since the adapter takes a plain
        // Context.
        KsScene kSScene = new KsScene.Builder(placementId)
                .width(StringDecoder.toPx(context, abAdSlot.getWidth()))
                .height(StringDecoder.toPx(context, abAdSlot.getHeight()))
                .adNum(abAdSlot.getNeedCount())
                .build();

        // Express ads come through loadConfigFeedAd; each feed ad becomes its own adapter, so the
        // success list keeps the SDK list's size and order.
        KsAdSDK.getLoadManager().loadConfigFeedAd(kSScene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onLoadFail(code, msg, stats);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                if (list == null || list.size() == 0) {
                    callback.onLoadFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                } else {
                    List<ABNativeExpressAd> ads = new ArrayList<>();
                    for (KsFeedAd ksFeedAd : list) {
                        ads.add(new KsNativeExpressAdapter(ksFeedAd, context));
                    }
                    callback.onLoadSuccess(ads, stats);
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }


    @Override
    public void loadDrawExpressAd(ABAdSlot abAdSlot, AdContext stats, DrawExpressTypedCallback callback) {

        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();
        Context context = abAdSlot.getContext();
        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));
        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);

        // Draw scenes set only the count, no size or orientation.
        KsScene kSScene = new KsScene.Builder(placementId).adNum(abAdSlot.getNeedCount()).build();

        KsAdSDK.getLoadManager().loadDrawAd(kSScene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list == null || list.size() == 0) {
                    callback.onLoadFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                } else {
                    List<ABDrawExpressVideoAd> ads = new ArrayList<>();
                    for (KsDrawAd ksDrawAd : list) {
                        // One adapter per draw ad, in the SDK's order, each with the slot's
                        // context.
                        ads.add(new KsDrawVideoAdapter(ksDrawAd, context));
                    }
                    callback.onLoadSuccess(ads, stats);
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoadFail(code, msg, stats);
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }



    @Override
    public void loadNativeAd(ABAdSlot abAdSlot, AdContext stats, NativeTypedCallback callback) {
        Context context = abAdSlot.getContext();
        // Native results go through onNativeTypedFail and onNativeTypedSuccess instead of
        // onLoadFail and onLoadSuccess, this early failure included.
        if (!(context instanceof Activity)) {
            String tag = AdConstants.TAG;
            callback.onNativeTypedFail(10009, AdConstants.ERROR_MESSAGE, stats);
            return;
        }

        int count = abAdSlot.getNeedCount();

        Map<AdPlatform, String> maps = abAdSlot.getUnionPlacementMap();

        long placementId = Long.parseLong(maps.get(AdPlatform.kKSPlatform));

        this.abPlatformId = abAdSlot.getAbPlatformId();
        this.ksPlacementId = String.valueOf(placementId);

        // The needed count is read once before the scene is built and passed as adNum.
        KsScene kSScene = new KsScene.Builder(placementId).adNum(count).build();
        KsAdSDK.getLoadManager().loadNativeAd(kSScene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onNativeTypedFail(code, msg, stats);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.size() == 0) {
                    callback.onNativeTypedFail(-1000001, AdConstants.ERROR_MESSAGE, stats);
                } else {
                    List<ABNativeAd> ads = new ArrayList<>();
                    for (KsNativeAd ksNativeAd : list) {
                        // Native adapters get only the SDK ad, not the context.
                        ads.add(new KsNativeAdapter(ksNativeAd));
                    }
                    callback.onNativeTypedSuccess(ads, stats);
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    /**
     * Linkage ads fail at once with 10009 through the native fail callback, and no request is
     * made.
     */
    @Override
    public void loadLinkageAd(List<String> list, ABAdSlot abAdSlot, AdContext stats, NativeTypedCallback callback) {
        String tag = AdConstants.TAG;
        callback.onNativeTypedFail(10009, AdConstants.ERROR_MESSAGE, stats);
    }



    /**
     * Audio ads fail at once with 10009 and no request is made.
     */
    @Override
    public void loadAudioAd(ABAdSlot abAdSlot, AdContext stats, AudioTypedCallback callback) {
        String tag = AdConstants.TAG;
        callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, stats);
    }


    /**
     * No interstitial state is held by this factory; the loaded ad lives in its adapter.
     */
    @Override
    public void destroyInterstitialAd() {


    }

}
