/*
 * Adapts the GDT SDK to the AB ad-factory interfaces, one load method per ad format. Each load
 * reads the GDT placement id from the slot's union placement map and records it and the AB
 * platform id in shared fields. It then builds a GDT SDK object whose listener hands a Gdt*
 * wrapper to the typed callback on success and forwards show, click and close events to the
 * wrapper's listener. Clicks are reported twice, through reporter and through sendReport.
 * Exposures are first stored in adContext.response and then passed to exposureTracker, which holds
 * this adapter as its ResponseListener. The fields platformId, placementId, currentReport and the
 * SDK object fields are overwritten by every load or event, so they only describe the latest one.
 */
package ads.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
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
import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.loader.base.types.AdPlatform;
import ads.gdt.adapter.GdtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.ReportHelper;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import app.util.text.builder.StringBuilders;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.ConfigKeys.AppIdConstants;
import app.oaid.impl.StringDecoder;

/**
 * Serves as both the platform factory and the ResponseListener for its own exposure tracker, so
 * tracker responses come back into this same instance through response.
 */
public class GdtAdapter implements ABAdInternalFactory, ABFactoryPlatformInterface, ResponseListener {
    /**
     * GDT app id given at construction; it is sent with every reportEvent call, and sendReport
     * copies it into rewardName.
     */
    public String appId;
    /**
     * Placement id of the most recent load of any ad type; each load method overwrites it.
     */
    public String placementId;
    public Context context;
    /**
     * Registry of every wrapped native express ad; this class only appends to it, in
     * wrapExpressViews. The express listener callbacks search it linearly to map an SDK view back
     * to its wrapper. The same list reference is also handed to each wrapper.
     */
    public List<ABNativeExpressAd> expressAds = new ArrayList<>();
    /**
     * Latest unified native loader, shared by loadDrawExpressAd and loadNativeAd; a new load
     * replaces the reference.
     */
    public NativeUnifiedAD nativeUnifiedAd;
    public NativeExpressAD nativeExpressAd;
    /**
     * Latest SDK interstitial, assigned by both loadFullScreenVideoAd and loadInterstitialAd, so
     * destroyInterstitialAd acts on whichever of the two ran last.
     */
    public UnifiedInterstitialAD interstitialAd;
    public RewardVideoAD rewardVideoAd;
    public SplashAD splashAd;
    /**
     * Current banner view; loadBannerAd removes and destroys the previous one before creating a
     * new one.
     */
    public UnifiedBannerView bannerView;
    /**
     * May be null; when present, the banner close callback sets its destroy flag.
     */
    public BannerDestroyInterface bannerDestroyer;
    // 当前请求的 AB 平台 id
    public String platformId;
    /**
     * Taken from GdtConfigHolder once, at construction, and used for the click reportEvent calls.
     */
    public final ReportHelper reporter;


    // 曝光上报
    public RewardVideoRequest exposureTracker;
    /**
     * Last report built by any callback of any load; each event replaces it. Because it is shared,
     * it shows nothing reliable about a specific ad.
     */
    public RewardResponse currentReport;

    static {
        StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * The context stored here is the one used by the draw, native and native express loads. The
     * splash, full-screen, reward, banner and interstitial loads use the slot's own context
     * instead.
     */
    public GdtAdapter(Context context, String appId, BannerDestroyInterface bannerDestroyer) {
        this.context = context;
        this.appId = appId;
        this.bannerDestroyer = bannerDestroyer;
        PrefsUtil.getStringOrEmpty(AppIdConstants.APP_ID);
        // GdtConfigHolder.instance must already be set when the adapter is constructed, because
        // its config is read here and the reference is kept.
        reporter = GdtConfigHolder.instance.config;
        // Passing this adapter as the listener lets response(109, ...) re-send the stored exposure
        // report.
        exposureTracker = new RewardVideoRequest(this);
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.GDT;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void loadSplashAd(ABAdSlot adSlot, AdContext adContext, SplashTypedCallback callback) {
        Context context = adSlot.getContext();
        // A splash needs an Activity, so any other context fails right away with code 10009,
        // before any field is changed.
        if (!(context instanceof Activity)) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String abPlatformId = adSlot.getAbPlatformId();
        ViewGroup adContainer;
        // When the slot has no container, a FrameLayout with -1 by -1 layout params (MATCH_PARENT
        // in both directions) is created to stand in for it.
        if (adSlot.getContainer() == null) {
            adContainer = new FrameLayout(context);
            adContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        } else {
            adContainer = adSlot.getContainer();
        }
        // This is the view that the click callback hands to the interaction listener.
        ViewGroup container = adContainer;
        // If the map has no GDT entry, the id is null and is passed to the SDK and the reports as
        // it is.
        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.platformId = abPlatformId;
        this.placementId = placementId;

        // This separate, fresh FrameLayout goes only to the wrapper, apart from the ad container.
        FrameLayout skipContainer = new FrameLayout(context);
        GdtSplashAd gdtSplashAd = new GdtSplashAd(skipContainer, platformId, appId, placementId, adContext);
        // The listener reads gdtSplashAd.interactionListener at event time, so a listener set on
        // the wrapper after the load still receives later events. The last constructor argument is
        // the slot's GDT timeout.
        splashAd = new SplashAD((Activity) context, placementId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (gdtSplashAd.interactionListener != null) {
                    Logger.logWarn(
                            StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""),
                            true
                    );
                    // A dismiss is forwarded only when a listener is attached; nothing is reported
                    // for it.
                    gdtSplashAd.interactionListener.onAdDismissed();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
                // Load success is signalled here, after the fetch, and not at presentation time.
                callback.onLoadSuccess(gdtSplashAd, adContext);
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
            }

            @Override
            public void onADPresent() {
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
                if (gdtSplashAd.interactionListener != null) {
                    gdtSplashAd.interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (gdtSplashAd.interactionListener != null) {
                    Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
                    // The click is forwarded with the ad container and an empty ABAdNativeData,
                    // since the SDK supplies no creative data here.
                    gdtSplashAd.interactionListener.onAdClicked(container, new ABAdNativeData());
                }
                // The click goes out through two channels: reportEvent on the configured reporter,
                // then a CLICK RewardResponse through sendReport.
                reporter.reportEvent(abPlatformId, appId, placementId,
                        AdSourceType.GDT.getPlatformType(), AdType.SPLASH_AD.getAdType(), adContext);
                // message holds the AB platform id, userId the slot's unique id, and rewardId the
                // GDT placement id; sendReport fills in rewardName and callbackUrl.
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.CLICK.getReportType();
                sendReport(currentReport, adContext);
            }

            @Override
            public void onADExposure() {
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        true);
                // Unlike the click, the exposure is reported even when no interaction listener is
                // attached.
                if (gdtSplashAd.interactionListener != null) {
                    gdtSplashAd.interactionListener.onAdExposure();
                }
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.EXPOSURE.getReportType();
                // This must be set before the tracker call, because response reads
                // adContext.response back when the tracker answers with type 109.
                adContext.response = currentReport;
                exposureTracker.reportEvent(abPlatformId, appId, placementId, AdSourceType.GDT.getPlatformType(),
                        AdType.SPLASH_AD.getAdType(), adContext);
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }
        }, adSlot.getGDTTimeout());
        // Only loads the ad; onADLoaded later reports success to the callback.
        splashAd.fetchAdOnly();
        // These are assigned after the fetch call returns, and the wrapper needs both to show the
        // splash.
        gdtSplashAd.splashAd = splashAd;
        gdtSplashAd.container = container;

    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot adSlot, AdContext adContext, FullScreenVideoTypedCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String abPlatformId = adSlot.getAbPlatformId();

        ABFullScreenInfo info = new ABFullScreenInfo();
        info.setOrientation(adSlot.getOrientation());
        info.setWidth(adSlot.getWidth());
        info.setHeight(adSlot.getHeight());

        // Zero width or height is rejected with 10009. For example, width 1080 with height 0 fails
        // here, before the placement fields are touched.
        if (info.getWidth() == 0 || info.getHeight() == 0) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE + StringDecoder.decode(new byte[]{}, ""), adContext);
            return;
        }
        // The shared fields are updated before the Activity check, so a call that then fails on a
        // non-Activity context has still overwritten platformId and placementId.
        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.platformId = abPlatformId;
        this.placementId = placementId;

        if (!(adSlot.getContext() instanceof Activity)) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE + StringDecoder.decode(new byte[]{}, ""), adContext);
            return;
        }

        final GdtInterstitialFullScreenAd fullScreenAd = new GdtInterstitialFullScreenAd((Activity) adSlot.getContext(), platformId, appId, placementId, adContext);
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
            }

            @Override
            public void onVideoCached() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad is reported to the load callback first, then logged with its code and
                // message.
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        String.format(StringDecoder.decode(new byte[]{}, ""),
                                adError.getErrorCode(), adError.getErrorMsg()),
                        true);

            }

            @Override
            public void onADOpened() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);

            }

            @Override
            public void onADExposure() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        true);
                // The wrapper's listener is read at event time, so it may be attached after load
                // success.
                if (fullScreenAd.listener != null) {
                    fullScreenAd.listener.onAdShow();
                }
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.EXPOSURE.getReportType();
                adContext.response = currentReport;
                exposureTracker.reportEvent(abPlatformId, appId, placementId, AdSourceType.GDT.getPlatformType(),
                        AdType.FULLSCREEN_VIDEO_AD.getAdType(), adContext);
            }

            @Override
            public void onADClicked() {
                if (fullScreenAd.listener != null) {
                    // A click reaches the wrapper's listener as onAdData with empty native data,
                    // then is reported on both channels like the other formats.
                    fullScreenAd.listener.onAdData(new ABAdNativeData());
                }
                reporter.reportEvent(abPlatformId, appId, placementId,
                        AdSourceType.GDT.getPlatformType(), AdType.FULLSCREEN_VIDEO_AD.getAdType(), adContext);
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.CLICK.getReportType();
                sendReport(currentReport, adContext);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (fullScreenAd.listener != null) {
                    fullScreenAd.listener.onAdClose();
                }

            }

            @Override
            public void onRenderSuccess() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
                // The media listener is attached only after success has been delivered. Of its
                // callbacks, only video complete and video error are forwarded to the wrapper's
                // listener.
                callback.onLoadSuccess(fullScreenAd, adContext);
                fullScreenAd.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady(long videoDuration) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoComplete() {
                        if (fullScreenAd.listener != null) {
                            fullScreenAd.listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (fullScreenAd.listener != null) {
                            fullScreenAd.listener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }
                });
            }

            @Override
            public void onRenderFail() {
                // A render failure uses the generic 10009 error instead of an SDK error code.
                callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            }
        };

        // The SDK object is stored both in the shared interstitialAd field, for
        // destroyInterstitialAd, and in the wrapper, which shows it.
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) adSlot.getContext(), placementId, listener);
        interstitialAd = unifiedInterstitialAD;
        fullScreenAd.interstitialAd = unifiedInterstitialAD;
        // Video starts with sound on; the option is applied before loadFullScreenAD so that it
        // takes effect for this load.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false)
                .setAutoPlayPolicy(0).build();
        unifiedInterstitialAD.setVideoOption(option);
        unifiedInterstitialAD.loadFullScreenAD(); //请求全屏广告
    }


    @Override
    public void loadRewardVideoAd(ABAdSlot adSlot, AdContext adContext, RewardTypedCallback callback) {
        Context slotContext = adSlot.getContext();
        if (!(slotContext instanceof Activity)) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }

        ABRewardInfo abRewardInfo = adSlot.getRewardInfo();
        if (abRewardInfo == null) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String abPlatformId = adSlot.getAbPlatformId();
        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.platformId = abPlatformId;
        this.placementId = placementId;
        // The wrapper receives the placement id through the field that was set just above; the SDK
        // object is attached after loadAD.
        final GdtRewardVideoAd rewardAd = new GdtRewardVideoAd(platformId, appId, this.placementId, (Activity) slotContext, adSlot, adContext);
        RewardVideoADListener adListener = new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // onADLoad alone signals success; cache completion is reported separately through
                // onRewardVideoCached.
                callback.onLoadSuccess(rewardAd, adContext);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward is processed only when an interaction listener is attached: without
                // one, no transaction id is set, nothing is verified and no REWARD report is sent.
                if (rewardAd.interactionListener != null) {
                    // The transaction id is taken from the SDK's reward map and stored on the
                    // shared abRewardInfo before it is passed to onRewardVerify, which always
                    // receives true.
                    abRewardInfo.setTransId(map.get(StringDecoder.decode(new byte[]{}, "")));
                    rewardAd.interactionListener.onRewardVerify(true, abRewardInfo);
                    currentReport = new RewardResponse();
                    currentReport.message = abPlatformId;
                    currentReport.userId = adSlot.getUniqueId();
                    currentReport.rewardId = placementId;
                    currentReport.rewardInfo = abRewardInfo;
                    currentReport.code = ReportType.REWARD.getReportType();
                    // The report's data comes from the same reward map, read under a key from
                    // StringDecoder.
                    currentReport.data = map.get(StringDecoder.decode(new byte[]{}, ""));
                    sendReport(currentReport, adContext);
                }
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                if (rewardAd.interactionListener != null) {
                    rewardAd.interactionListener.onAdShow();
                }
                currentReport = new RewardResponse();
                currentReport.message = abPlatformId;
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                // Reward video reports carry the reward info as well, unlike the other formats.
                currentReport.rewardInfo = abRewardInfo;
                currentReport.code = ReportType.EXPOSURE.getReportType();
                adContext.response = currentReport;
                exposureTracker.reportEvent(abPlatformId, appId, placementId,
                        AdSourceType.GDT.getPlatformType(), AdType.REWARD_VIDEO_AD.getAdType(), adContext);
            }

            @Override
            public void onADClick() {
                if (rewardAd.interactionListener != null) {
                    // A click is forwarded through onRewardAdLoaded with empty native data,
                    // followed by the usual two click reports.
                    rewardAd.interactionListener.onRewardAdLoaded(new ABAdNativeData());
                }
                reporter.reportEvent(abPlatformId, appId, placementId,
                        AdSourceType.GDT.getPlatformType(), AdType.REWARD_VIDEO_AD.getAdType(), adContext);
                currentReport = new RewardResponse();
                currentReport.message = abPlatformId;
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.rewardInfo = abRewardInfo;
                currentReport.code = ReportType.CLICK.getReportType();
                sendReport(currentReport, adContext);

            }

            @Override
            public void onVideoComplete() {
                // As with onReward, the VIDEO_COMPLETE report is sent only when an interaction
                // listener exists.
                if (rewardAd.interactionListener != null) {
                    rewardAd.interactionListener.onVideoComplete();
                    currentReport = new RewardResponse();
                    currentReport.message = abPlatformId;
                    currentReport.userId = adSlot.getUniqueId();
                    currentReport.rewardId = placementId;
                    currentReport.rewardInfo = abRewardInfo;
                    currentReport.code = ReportType.VIDEO_COMPLETE.getReportType();
                    sendReport(currentReport, adContext);
                }
            }

            @Override
            public void onVideoCached() {
                callback.onRewardVideoCached();
            }

            @Override
            public void onADClose() {
                if (rewardAd.interactionListener != null) {
                    rewardAd.interactionListener.onAdClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                // An error goes both to the load callback and, when attached, to the interaction
                // listener, so an error after load success reaches both.
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        String.format(StringDecoder.decode(new byte[]{}, ""),
                                adError.getErrorCode(), adError.getErrorMsg()),
                        true);
                if (rewardAd.interactionListener != null) {
                    rewardAd.interactionListener.onRewardError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        };

        Gson gson = new GsonBuilder().create();
        // The verification user id is the slot's unique id when present, otherwise the reward
        // info's user id.
        String id = adSlot.getUniqueId() != null ? adSlot.getUniqueId() : abRewardInfo.getRewardUserId();
        // Extra data is the slot's JSON param when present; otherwise the whole reward info is
        // serialized with Gson.
        String extra = adSlot.getJsonParam() != null ? adSlot.getJsonParam() : gson.toJson(abRewardInfo);

        // This local map shadows the context field, so from here on the method uses slotContext
        // for the SDK. The six values, under keys from StringDecoder, are serialized into the
        // custom-data JSON.
        Map<String, Object> context = new HashMap<>();
        context.put(StringDecoder.decode(new byte[]{}, ""), adContext.adTitle);
        context.put(StringDecoder.decode(new byte[]{}, ""), adContext.adDesc);
        context.put(StringDecoder.decode(new byte[]{}, ""), abPlatformId);
        context.put(StringDecoder.decode(new byte[]{}, ""), this.appId);
        context.put(StringDecoder.decode(new byte[]{}, ""), placementId);
        context.put(StringDecoder.decode(new byte[]{}, ""), extra);
        String data = gson.toJson(context);

        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + data, true);
        rewardVideoAd = new RewardVideoAD(slotContext, this.placementId, adListener);
        // Custom data and user id are attached before loadAD so that the SDK's server-side reward
        // verification receives them.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(data)
                .setUserId(id)
                .build();
        rewardVideoAd.setServerSideVerificationOptions(options);
        rewardVideoAd.loadAD();
        rewardAd.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot adSlot, AdContext adContext, DrawExpressTypedCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String abPlatformId = adSlot.getAbPlatformId();

        // The slot's need count is passed straight to loadData as the number of ads to request.
        int expectCount = adSlot.getNeedCount();
        final ABAdSize abAdSize = new ABAdSize(adSlot.getWidth(), adSlot.getHeight());

        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.platformId = abPlatformId;
        this.placementId = placementId;
        nativeUnifiedAd = new NativeUnifiedAD(context, placementId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> unifiedADDataList) {
                // Every returned item is wrapped, with no trimming to the need count. An empty SDK
                // list gives an empty success list, not a failure.
                List<ABDrawExpressVideoAd> expressVideoAdList = new ArrayList<>();
                for (NativeUnifiedADData drawVideoData : unifiedADDataList) {
                    GdtDrawExpressVideoAd drawAd = new GdtDrawExpressVideoAd(
                            drawVideoData, abPlatformId, appId, placementId, abAdSize, context, drawVideoData, adSlot, adContext);
                    expressVideoAdList.add(drawAd);
                }
                callback.onLoadSuccess(expressVideoAdList, adContext);
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
            }
        });
        nativeUnifiedAd.loadData(expectCount);
    }
    @Override
    public void loadNativeExpressAd(ABAdSlot adSlot, AdContext adContext, NativeExpressTypedCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String abPlatformId = adSlot.getAbPlatformId();

        String tmpPlacementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        platformId = abPlatformId;
        placementId = tmpPlacementId;
        ADSize adSize;
        // A non-zero slot width is cast to int, and height always wraps content. For example,
        // width 360.5 becomes ADSize(360, WRAP_CONTENT); width 0 uses MATCH_PARENT width.
        if (adSlot.getWidth() != 0) {
            adSize = new ADSize((int) adSlot.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        nativeExpressAd = new NativeExpressAD(context, adSize, tmpPlacementId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        String.format(StringDecoder.decode(new byte[]{}, ""),
                                adError.getErrorCode(), adError.getErrorMsg()),
                        true);
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Extra ads are cut to the need count. For example, 5 views with a need count of 3
                // become subList(0, 3), and only those three are wrapped and registered.
                if (list.size() > adSlot.getNeedCount()) {
                    //这里截取自己需要的数量
                    callback.onLoadSuccess(
                            GdtAdapter.wrapExpressViews(GdtAdapter.this, list.subList(0, adSlot.getNeedCount()), adSlot, adContext),
                            adContext);
                } else {
                    callback.onLoadSuccess(
                            GdtAdapter.wrapExpressViews(GdtAdapter.this, list, adSlot, adContext),
                            adContext);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
                GdtNativeExpressAd mNativeAd = null;
                // A linear search by equals on the SDK view; the first wrapper that matches wins.
                // A view that was trimmed away or never wrapped leaves mNativeAd null.
                for (int i=0;i<expressAds.size();i++){
                    if( expressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)){
                        mNativeAd = (GdtNativeExpressAd) expressAds.get(i);
                        break;
                    }
                }

                if (mNativeAd != null && mNativeAd.listener != null) {
                    mNativeAd.listener.onAdClicked(mNativeAd);
                }
                // Click reports are sent even when no wrapper was found for the view.
                reporter.reportEvent(abPlatformId, appId, tmpPlacementId,
                        AdSourceType.GDT.getPlatformType(), AdType.NATIVE_AD.getAdType(), adContext);
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = tmpPlacementId;
                currentReport.code = ReportType.CLICK.getReportType();
                sendReport(currentReport, adContext);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""),true);

                GdtNativeExpressAd mNativeAd = null;
                for (int i=0;i<expressAds.size();i++){
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "")+ expressAds.get(i).getABNativeExpressView(),true);
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "")+nativeExpressADView,true);
                    // The same lookup as for clicks, with both views logged at each step for
                    // tracing.
                    if( expressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)){
                        mNativeAd = (GdtNativeExpressAd) expressAds.get(i);
                        break;
                    }
                }
                if(mNativeAd == null){
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""),true);
                }

                if (mNativeAd != null && mNativeAd.listener != null) {
                    mNativeAd.listener.onAdShown(mNativeAd);
                }
                // The exposure report is built and stored in adContext.response whether or not a
                // wrapper was found.
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = tmpPlacementId;
                currentReport.code = ReportType.EXPOSURE.getReportType();
                adContext.response = currentReport;
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""),true);
                exposureTracker.reportEvent(abPlatformId, appId, tmpPlacementId, AdSourceType.GDT.getPlatformType(),
                        AdType.NATIVE_AD.getAdType(), adContext);

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // The closed wrapper is notified but stays in expressAds; this class never removes
                // entries.
                GdtNativeExpressAd mNativeAd = null;
                for (int i=0;i<expressAds.size();i++){
                    if( expressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)){
                        mNativeAd = (GdtNativeExpressAd) expressAds.get(i);
                        break;
                    }
                }

                if (mNativeAd != null && mNativeAd.listener != null) {
                    mNativeAd.listener.onAdDismissed(mNativeAd);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""),true);
                GdtNativeExpressAd mNativeAd = null;
                for (int i=0;i<expressAds.size();i++){
                    if( expressAds.get(i).getABNativeExpressView().equals(nativeExpressADView)){
                        mNativeAd = (GdtNativeExpressAd) expressAds.get(i);
                        break;
                    }
                }

                if (mNativeAd != null && mNativeAd.listener != null) {
                    // Render success is forwarded with empty native data.
                    mNativeAd.listener.onRenderSuccess(mNativeAd, new ABAdNativeData());
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure is only logged; neither the wrapper's listener nor the load
                // callback hears of it.
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""),true);

            }

        });

        // Requests the slot's need count; the SDK may return more, and onADLoaded trims them.
        nativeExpressAd.loadAD(adSlot.getNeedCount());
    }

    /**
     * 包装一下返回值, 并记录
     */
    public static List<ABNativeExpressAd> wrapExpressViews(GdtAdapter adapter, List<NativeExpressADView> views, ABAdSlot abAdSlot, AdContext adContext) {
        // A null list gives a null result, which the express load callback passes on to
        // onLoadSuccess as it is.
        if (views == null) {
            return null;
        }

        List<ABNativeExpressAd> expressAdList = new ArrayList<>();
        for (NativeExpressADView view : views) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + view, true);
            // Each wrapper takes the AB platform id and GDT placement id from the slot, and the
            // app id from the adapter.
            GdtNativeExpressAd expressView = new GdtNativeExpressAd(view, abAdSlot.getAbPlatformId(), adapter.appId, abAdSlot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform), abAdSlot, adContext);
            expressView.expressView = view;
            // The wrapper holds the adapter's own registry list, not a copy.
            expressView.expressAds = adapter.expressAds;
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + expressView.expressView, true);

            // Registering here is what lets the express listener callbacks find this wrapper later
            // by its view.
            adapter.expressAds.add(expressView);
            expressAdList.add(expressView);
        }

        return expressAdList;
    }

    @Override
    public void loadBannerAd(ABAdSlot adSlot, AdContext adContext, BannerTypedCallback callback) {
        Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
        Context slotContext = adSlot.getContext();
        if (!(slotContext instanceof Activity)) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        ViewGroup container = adSlot.getContainer();
        if (container == null) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        String abPlatformId = adSlot.getAbPlatformId();
        this.platformId = abPlatformId;
        this.placementId = placementId;

        // The old banner is detached from this container and destroyed before the new view is
        // created, so only one banner is alive at a time.
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        GdtBannerAd bannerAd = new GdtBannerAd(abPlatformId, appId, placementId, adContext);

        bannerView = new UnifiedBannerView((Activity) slotContext, placementId, new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {

                // Success is signalled as soon as the ad is received; there is no separate render
                // step for banners.
                callback.onLoadSuccess(bannerAd, adContext);
            }

            @Override
            public void onADExposure() {
                if (bannerAd.bannerListener != null) {
                    // An exposure is forwarded as a native show on the container with web
                    // interaction and empty data.
                    bannerAd.bannerListener.onNativeShow(container, InteractType.kWeb, new ABAdNativeData());
                }
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.EXPOSURE.getReportType();
                adContext.response = currentReport;
                exposureTracker.reportEvent(abPlatformId, appId, placementId, AdSourceType.GDT.getPlatformType(),
                        AdType.BANNER_AD.getAdType(), adContext);
            }

            @Override
            public void onADClosed() {

                if (bannerAd.bannerListener != null) {
                    bannerAd.bannerListener.onClose();
                }
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        true);
                // A close notifies the banner listener and then, if present, sets the destroy flag
                // on the interface given to the constructor.
                if (bannerDestroyer != null) {
                    bannerDestroyer.setIsDestroy(true);

                }
            }

            @Override
            public void onADClicked() {
                if (bannerAd.bannerListener != null) {
                    bannerAd.bannerListener.onNativeClick(container, InteractType.kWeb);
                }
                reporter.reportEvent(abPlatformId, appId, placementId,
                        AdSourceType.GDT.getPlatformType(), AdType.BANNER_AD.getAdType(), adContext);
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.CLICK.getReportType();
                sendReport(currentReport, adContext);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
            }

        });

        ABAdSize abAdSize = new ABAdSize();
        abAdSize.setWidth(adSlot.getWidth());
        abAdSize.setHeight(adSlot.getHeight());
        // The wrapper is fully wired, with view, container, Activity and size, before loadAD, so
        // it is complete by the time onADReceive delivers it.
        bannerAd.bannerView = bannerView;
        bannerAd.container = container;
        bannerAd.activity = (Activity) slotContext;
        bannerAd.adSize = abAdSize;

        bannerView.loadAD();
        bannerView.setRefresh(0);//禁用自动刷新
    }

    @Override
    public void loadAudioAd(ABAdSlot adSlot, AdContext adContext, AudioTypedCallback callback) {
        // 不支持音频广告
        callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
    }

    @Override
    public void loadInterstitialAd(ABAdSlot adSlot, AdContext adContext, InterstitialTypedCallback callback) {
        Context slotContext = adSlot.getContext();
        if (!(slotContext instanceof Activity)) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        ViewGroup container = adSlot.getContainer();
        if (container == null) {
            callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            return;
        }
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String abPlatformId = adSlot.getAbPlatformId();

        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.platformId = abPlatformId;
        this.placementId = placementId;
        // This local wrapper shadows the interstitialAd field, which is why the SDK object below
        // is stored with this.interstitialAd.
        final GdtInterstitialAd interstitialAd = new GdtInterstitialAd(abPlatformId, appId, placementId, adContext);

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
            }

            @Override
            public void onVideoCached() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onLoadFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        String.format(StringDecoder.decode(new byte[]{}, ""),
                                adError.getErrorCode(), adError.getErrorMsg()),
                        true);

            }

            @Override
            public void onADOpened() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);

            }

            @Override
            public void onADExposure() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        true);
                if (interstitialAd.listener != null) {
                    // An exposure is forwarded as a native show on the slot's container, then
                    // reported through the exposure tracker.
                    interstitialAd.listener.onNativeShow(container, InteractType.kWeb, new ABAdNativeData());
                }
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.EXPOSURE.getReportType();
                adContext.response = currentReport;
                exposureTracker.reportEvent(abPlatformId, appId, placementId, AdSourceType.GDT.getPlatformType(),
                        AdType.INTERSTITIAL.getAdType(), adContext);

            }

            @Override
            public void onADClicked() {
                if (interstitialAd.listener != null) {
                    interstitialAd.listener.onNativeClick(container, InteractType.kWeb);
                }
                reporter.reportEvent(abPlatformId, appId, placementId,
                        AdSourceType.GDT.getPlatformType(), AdType.INTERSTITIAL.getAdType(), adContext);
                currentReport = new RewardResponse();
                currentReport.message = adSlot.getAbPlatformId();
                currentReport.userId = adSlot.getUniqueId();
                currentReport.rewardId = placementId;
                currentReport.code = ReportType.CLICK.getReportType();
                sendReport(currentReport, adContext);

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (interstitialAd.listener != null) {
                    interstitialAd.listener.onAdClose();
                }

            }

            @Override
            public void onRenderSuccess() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
                callback.onLoadSuccess(interstitialAd, adContext);
            }

            @Override
            public void onRenderFail() {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
                // A render failure is reported as the generic 10009 error, not as an SDK code.
                callback.onLoadFail(10009, AdConstants.ERROR_MESSAGE, adContext);
            }
        };


        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) slotContext, placementId, listener);
        // The SDK object replaces whatever interstitial or full-screen ad the field held, and the
        // wrapper gets the same reference.
        this.interstitialAd = unifiedInterstitialAD;
        interstitialAd.interstitialAd = unifiedInterstitialAD;

        unifiedInterstitialAD.loadAD(); //加载广告

    }

    @Override
    public void loadNativeAd(ABAdSlot adSlot, AdContext adContext, NativeTypedCallback callback) {
        Map<AdPlatform, String> unionPlacementMap = adSlot.getUnionPlacementMap();
        String placementId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
        this.platformId = adSlot.getAbPlatformId();
        // Uses the constructor's context, as the draw load does.
        nativeUnifiedAd = new NativeUnifiedAD(context, placementId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> unifiedADDataList) {
                List<ABNativeAd> gdtNativeAdList = new ArrayList<ABNativeAd>();
                for (NativeUnifiedADData adData : unifiedADDataList) {
                    GdtNativeAd nativeAd = new GdtNativeAd(adData, adSlot.getAbPlatformId(), appId, placementId, adSlot, adContext);
                    gdtNativeAdList.add(nativeAd);
                }
                // All returned items are delivered, with no trimming to the need count; an empty
                // SDK list gives an empty success list.
                callback.onNativeTypedSuccess(gdtNativeAdList, adContext);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), adError.getErrorMsg(), true);
                callback.onNativeTypedFail(adError.getErrorCode(), adError.getErrorMsg(), adContext);
            }
        });
        nativeUnifiedAd.loadData(adSlot.getNeedCount());
        // Here placementId is recorded after loadData, while platformId was set before it.
        this.placementId = placementId;

    }


    @Override
    public void loadLinkageAd(List<String> list, ABAdSlot abAdSlot, AdContext adContext, NativeTypedCallback adTypedCallback) {
        // 不支持联动广告
        adTypedCallback.onNativeTypedFail(10009, AdConstants.ERROR_MESSAGE, adContext);
    }

    @Override
    public void fail(int code, String errorType, int typeID, Object object, Exception e) {
        Logger.logErrorTrace(StringBuilders.withInt(code)
                .append(StringDecoder.decode(new byte[]{}, "")).append(errorType).toString(),true);
    }

    @Override
    public void destroyInterstitialAd() {
        Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
        if (interstitialAd != null) {

            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), true);
            interstitialAd.destroy();
        }

    }

    @Override
    public void destroyBannerAd() {
        // Destroys the view without removing it from its container; only loadBannerAd detaches an
        // earlier banner.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }


    /**
     * Completes a report in place, setting rewardName to the app id and callbackUrl from the GDT
     * platform builder with an empty suffix, then submits it through the config holder's current
     * config.
     */
    public final void sendReport(RewardResponse response, AdContext adContext) {
        response.rewardName = appId;
        StringBuilder builder = new StringBuilder();
        response.callbackUrl = StringBuilders.appendPlatform(AdSourceType.GDT, builder, "");
        GdtConfigHolder.instance.config.reportResult(response, adContext);
    }

    @Override
    public void response(int type,Object data,String msg, Object params) {
        if(type == 109 && params instanceof AdContext){
            AdContext adContext =(AdContext) params;
            sendReport(adContext.response,adContext);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""),true);
        }
    }

}
