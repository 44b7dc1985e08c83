/*
 * Presents a TT interstitial through the platform-neutral interstitial interface, backed either by
 * an express ad or by a classic interaction ad. Which one is used depends on the expressAd flag
 * and on which of the two constructors filled its field. Both constructors fill one RewardResponse
 * with the slot id and the platform, app and code ids, and bind a RewardVideoRequest to this
 * adapter. setInteractionListener attaches the matching TT listener, which forwards show, click
 * and dismiss, reports exposure through the request and reports clicks through the shared
 * TtConfigHolder config. showView then displays the ad, marks it used and reports the request, and
 * response re-sends the result when the server returns code 109.
 */
package app.ad.tt;

import android.app.Activity;
import android.view.View;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.util.text.builder.StringBuilders;
import ad.loader.RewardVideoRequest;
import ad.platform.AdReporter;
import ad.platform.ReportHelper;
import sdk.ad.loader.base.types.AdPlatform;
import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;

public class InteractionAdAdapter extends AdReporter implements ABInterstitialAd, ResponseListener {
    /**
     * Each constructor sets only one of these two ad fields; the other stays null for the
     * adapter's lifetime.
     */
    public TTNativeExpressAd ttExpressAd;
    public TTInteractionAd ttInteractionAd;
    /**
     * Selects the express path in setInteractionListener and showView. It is copied from the
     * constructor argument, not derived from which ad object is present.
     */
    public boolean expressAd;
    public Activity activity;
    public String appId;
    public String codeId;
    public String platformId;
    public RewardVideoRequest reporter;
    public AdContext reportParams;
    /**
     * Set by showView; isAdValid returns its negation, so validity ends at the first show.
     */
    public boolean adShown = false;
    /**
     * Shared by every report from this adapter; exposure and click callbacks overwrite its code
     * before sending.
     */
    public RewardResponse reportData;

    /**
     * Express constructor: stores the express ad and leaves ttInteractionAd null. abAdSlot must be
     * non-null because getUniqueId is called on it directly.
     */
    public InteractionAdAdapter(TTNativeExpressAd expressAd, String platformId, String appId, String codeId, Activity activity, boolean isExpress, ABAdSlot abAdSlot, AdContext reportParams) {
        this.ttExpressAd = expressAd;
        this.platformId = platformId;
        this.appId = appId;
        this.codeId = codeId;
        this.activity = activity;
        this.expressAd = isExpress;
        this.reportParams = reportParams;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        rewardResponse.userId = abAdSlot.getUniqueId();
        rewardResponse.message = platformId;
        rewardResponse.rewardName = appId;
        rewardResponse.rewardId = codeId;
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
        // The request is bound to this adapter, which supplies the response and fail callbacks.
        this.reporter = new RewardVideoRequest(this);
    }

    @Override
    public void fail(int code, String msg, int type, Object extra, Exception exception) {
        // Logs the numeric code, a decoded fragment and the message, with true as the trace flag.
        Logger.logErrorTrace(StringBuilders.withInt(code).append(StringDecoder.decode(new byte[]{}, "")).append(msg).toString(), true);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        return !this.adShown;
    }

    @Override
    public void response(int code, Object data, String result, Object extra) {
        // Only code 109 with an AdContext extra re-sends the result for this ad's response and
        // context; everything else is ignored.
        if (code == 109 && (extra instanceof AdContext)) {
            TtConfigHolder.instance.config.reportResult(this.reportData, this.reportParams);
        }
    }

    @Override
    public void setInteractionListener(final NativeAdCloseListener nativeAdCloseListener) {
        // The express listener is attached only when the flag is set and ttExpressAd is non-null.
        // If the flag is set but ttExpressAd is null, control falls through to the classic branch,
        // which does nothing when ttInteractionAd is null as well.
        if (this.expressAd) {
            TTNativeExpressAd tTNativeExpressAd = this.ttExpressAd;
            if (tTNativeExpressAd != null) {
                tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                        if (nativeAdCloseListener2 != null) {
                            // The clicked view is forwarded with the first InteractType constant,
                            // whatever type value the SDK passes in.
                            nativeAdCloseListener2.onNativeClick(view, InteractType.values()[0]);
                        }
                        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
                        ReportHelper reportService = ttConfigHolder.config;
                        InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                        int platformType = AdSourceType.TT.getPlatformType();
                        int adType = AdType.INTERSTITIAL.getAdType();
                        AdContext adContext = InteractionAdAdapter.this.reportParams;
                        // The event is sent before the code becomes CLICK, then the result is sent
                        // with the updated code, matching the order used by the classic branch
                        // below.
                        reportService.reportEvent(interactionAdAdapter.platformId, interactionAdAdapter.appId, interactionAdAdapter.codeId, platformType, adType, adContext);
                        InteractionAdAdapter.this.reportData.code = ReportType.CLICK.getReportType();
                        ReportHelper reportService2 = ttConfigHolder.config;
                        RewardResponse rewardResponse = InteractionAdAdapter.this.reportData;
                        AdContext adContext2 = InteractionAdAdapter.this.reportParams;
                        reportService2.reportResult(rewardResponse, adContext2);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                        if (nativeAdCloseListener2 != null) {
                            // The caller receives the shown view and a fresh, empty
                            // ABAdNativeData.
                            nativeAdCloseListener2.onNativeShow(view, InteractType.values()[0], new ABAdNativeData());
                        }
                        // Exposure is recorded on the shared response, which is attached to the
                        // context and sent through this adapter's own request.
                        InteractionAdAdapter.this.reportData.code = ReportType.EXPOSURE.getReportType();
                        AdContext adContext = InteractionAdAdapter.this.reportParams;
                        adContext.response = InteractionAdAdapter.this.reportData;
                        InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                        interactionAdAdapter.reporter.reportEvent(interactionAdAdapter.platformId, interactionAdAdapter.appId, interactionAdAdapter.codeId, AdSourceType.TT.getPlatformType(), AdType.INTERSTITIAL.getAdType(), InteractionAdAdapter.this.reportParams);
                    }

                    // Render failure and render success are not forwarded, so the caller receives
                    // no render callbacks.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                    }

                    @Override
                    public void onAdDismiss() {
                        if (nativeAdCloseListener != null) {
                            nativeAdCloseListener.onAdClose();
                        }
                    }
                });
                // A download listener with empty bodies is registered, so no download progress or
                // install event reaches the caller.
                this.ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                // Returning here keeps the classic listener from also being considered once the
                // express listener is set.
                return;
            }
        }
        // The classic path runs when the flag is false, or when it is true but ttExpressAd was
        // null.
        TTInteractionAd tTInteractionAd = this.ttInteractionAd;
        if (tTInteractionAd != null) {
            tTInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                    if (nativeAdCloseListener2 != null) {
                        // Classic callbacks carry no view, so null is forwarded in its place.
                        nativeAdCloseListener2.onNativeClick(null, InteractType.values()[0]);
                    }
                    TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
                    ReportHelper reportService = ttConfigHolder.config;
                    InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                    int platformType = AdSourceType.TT.getPlatformType();
                    int adType = AdType.INTERSTITIAL.getAdType();
                    AdContext adContext = InteractionAdAdapter.this.reportParams;
                    // Same two-step click report as the express path: the event first, then the
                    // CLICK result through the same config.
                    reportService.reportEvent(interactionAdAdapter.platformId, interactionAdAdapter.appId, interactionAdAdapter.codeId, platformType, adType, adContext);
                    InteractionAdAdapter.this.reportData.code = ReportType.CLICK.getReportType();
                    ReportHelper reportService2 = ttConfigHolder.config;
                    RewardResponse rewardResponse = InteractionAdAdapter.this.reportData;
                    AdContext adContext2 = InteractionAdAdapter.this.reportParams;
                    reportService2.reportResult(rewardResponse, adContext2);
                }

                @Override
                public void onAdShow() {
                    NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                    if (nativeAdCloseListener2 != null) {
                        // As with express, the caller gets no view and an empty native data
                        // object.
                        nativeAdCloseListener2.onNativeShow(null, InteractType.values()[0], new ABAdNativeData());
                    }
                    InteractionAdAdapter.this.reportData.code = ReportType.EXPOSURE.getReportType();
                    AdContext adContext = InteractionAdAdapter.this.reportParams;
                    adContext.response = InteractionAdAdapter.this.reportData;
                    InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                    interactionAdAdapter.reporter.reportEvent(interactionAdAdapter.platformId, interactionAdAdapter.appId, interactionAdAdapter.codeId, AdSourceType.TT.getPlatformType(), AdType.INTERSTITIAL.getAdType(), InteractionAdAdapter.this.reportParams);
                }

                @Override
                public void onAdDismiss() {
                    if (nativeAdCloseListener != null) {
                        nativeAdCloseListener.onAdClose();
                    }
                }
            });
        }
    }

    /**
     * Express display needs both the flag and a non-null express ad; otherwise it falls back to
     * the classic ad. For example, with the flag true and both ads null, nothing is shown, yet
     * adShown becomes true and the report below is still sent.
     */
    @Override
    public void showView() {
        this.adShown = true;
        if (this.expressAd && this.ttExpressAd != null) {
            this.ttExpressAd.showInteractionExpressAd(this.activity);
        } else {
            TTInteractionAd tTInteractionAd = this.ttInteractionAd;
            if (tTInteractionAd != null) {
                tTInteractionAd.showInteractionAd(this.activity);
            }
        }
        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
        // Reports reportParams.request with the TT platform type, code id and app id after the
        // display attempt; reportParams must be non-null.
        report(ttConfigHolder.config, this.reportParams.request, AdSourceType.TT.getPlatformType(), this.codeId, this.appId);
    }

    @Override
    public String unionPlacementId() {
        return this.codeId;
    }

    /**
     * Classic constructor, mirroring the express one but setting ttInteractionAd. isExpress is
     * stored as passed, so passing true makes both setInteractionListener and showView check the
     * null express ad first and then fall back to this ad.
     */
    public InteractionAdAdapter(TTInteractionAd interactionAd, String platformId, String appId, String codeId, Activity activity, boolean isExpress, ABAdSlot abAdSlot, AdContext adContext) {
        this.ttInteractionAd = interactionAd;
        this.platformId = platformId;
        this.appId = appId;
        this.codeId = codeId;
        this.activity = activity;
        this.expressAd = isExpress;
        this.reportParams = adContext;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        rewardResponse.userId = abAdSlot.getUniqueId();
        rewardResponse.message = platformId;
        rewardResponse.rewardName = appId;
        rewardResponse.rewardId = codeId;
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
        this.reporter = new RewardVideoRequest(this);
    }
}
