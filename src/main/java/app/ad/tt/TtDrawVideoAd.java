/*
 * Adapts an express draw-video ad from the ad SDK to ABDrawExpressVideoAd. The constructor fills a
 * RewardResponse and builds an exposure reporter that calls back into this object through response
 * or fail. render asks the SDK to render and reports the request. The listener installed by
 * setInteractionListener turns SDK callbacks into app listener calls, click reports and a single
 * exposure report. getView returns the SDK's view, and onRenderSuccess passes the rendered size to
 * the app listener.
 */
package app.ad.tt;

import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.params.AdViewParams;
import ad.loader.RewardVideoRequest;
import ad.platform.AdEventReporter;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import ads.tt.adapter.TtConfigHolder;
import app.display.Logger;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import app.oaid.impl.StringDecoder;
import app.util.text.builder.StringBuilders;

public class TtDrawVideoAd extends ad.platform.AdReporter implements ABDrawExpressVideoAd, ResponseListener {
    public String slotId;
    public final RewardResponse reportData;
    public AdContext adRequest;
    public RewardVideoRequest exposureReporter;
    /**
     * After the first show, it blocks repeated exposure reports and makes isAdValid false.
     */
    public boolean exposed = false;
    public TTNativeExpressAd expressAd;
    public String placementId;
    public String requestId;

    @Override
    public void render() {
        // A null expressAd skips rendering, but the request is still reported.
        if (this.expressAd != null) {
            this.expressAd.render();
        }
        report(TtConfigHolder.instance.config, this.adRequest.request, AdSourceType.TT.getPlatformType(), this.placementId, this.slotId);
    }

    @Override
    public void resume() {
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public void setInteractionListener(final NativeVideoExpressListener listener) {
        // Requires a non-null expressAd, because unlike render and getView this method does not
        // check it.
        this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                final NativeVideoExpressListener nativeVideoExpressListener = listener;
                if (nativeVideoExpressListener != null) {
                    nativeVideoExpressListener.onAdLoaded(TtDrawVideoAd.this, new ABAdNativeData());
                }

                TtConfigHolder holder = TtConfigHolder.instance;
                AdEventReporter reporter = (AdEventReporter) holder.config;
                String requestId = TtDrawVideoAd.this.requestId;
                String slotId = TtDrawVideoAd.this.slotId;
                String placementId = TtDrawVideoAd.this.placementId;
                AdSourceType adPlatform = AdSourceType.TT;
                // Every click is reported twice with DRAW_VIDEO_AD as the type: first as an event
                // keyed by requestId, slotId and placementId, then as a result with
                // reportData.code set to CLICK.
                reporter.reportEvent(requestId, slotId, placementId, adPlatform.getPlatformType(), AdType.DRAW_VIDEO_AD.getAdType(), TtDrawVideoAd.this.adRequest);
                TtDrawVideoAd.this.reportData.code = ReportType.CLICK.getReportType();
                AdEventReporter reporter2 = (AdEventReporter) holder.config;
                RewardResponse reportData = TtDrawVideoAd.this.reportData;
                AdContext adContext = TtDrawVideoAd.this.adRequest;
                reporter2.reportResult(reportData, adContext);
            }

            @Override
            public void onAdShow(View view, int type) {
                // Only the first show calls onVideoStart and reports exposure.
                if (!TtDrawVideoAd.this.exposed) {
                    final NativeVideoExpressListener nativeVideoExpressListener = listener;
                    if (nativeVideoExpressListener != null) {
                        nativeVideoExpressListener.onVideoStart(TtDrawVideoAd.this);
                    }
                    TtDrawVideoAd.this.reportData.code = ReportType.EXPOSURE.getReportType();
                    TtDrawVideoAd ttDrawVideoAd = TtDrawVideoAd.this;
                    // reportData is attached to the request before the exposure event, so the
                    // event carries the EXPOSURE record.
                    ttDrawVideoAd.adRequest.response = ttDrawVideoAd.reportData;
                    ttDrawVideoAd.exposureReporter.reportEvent(ttDrawVideoAd.requestId, ttDrawVideoAd.slotId, ttDrawVideoAd.placementId, AdSourceType.TT.getPlatformType(), AdType.DRAW_VIDEO_AD.getAdType(), TtDrawVideoAd.this.adRequest);
                    TtDrawVideoAd.this.exposed = true;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The render failure message and code go to onVideoError.
                if (listener != null) {
                    listener.onVideoError(TtDrawVideoAd.this, msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    // Passes the rendered width and height to onSizeChanged.
                    listener.onSizeChanged(TtDrawVideoAd.this, width, height);
                }
            }

        });
    }

    @Override
    public void fail(int index, String uniqueCode, int errCode, Object extra, Exception exception) {
        // Only logs index and uniqueCode; the other arguments are not used.
        Logger.logErrorTrace(StringBuilders.withInt(index)
                .append(StringDecoder.decodeAlt(new byte[]{}, "")).append(uniqueCode).toString(), true);
    }

    /**
     * Both getView overloads return the same SDK view and ignore AdViewParams; they return null
     * when no express ad is held.
     */
    @Override
    public View getView(AdViewParams adViewParams) {
        if (this.expressAd != null) {
            return this.expressAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public View getView() {
        if (this.expressAd != null) {
            return this.expressAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public void response(int code, Object data, String result, Object extra) {
        // Code 109 with an ad context reports the stored report data
        if (code == 109 && extra instanceof AdContext) {
            // Reports with the stored adRequest, not with the extra passed in.
            AdEventReporter reporter = (AdEventReporter) TtConfigHolder.instance.config;
            RewardResponse rewardResponse = this.reportData;
            AdContext adRequest = this.adRequest;
            reporter.reportResult(rewardResponse, adRequest);
        }
    }

    /**
     * requestId is stored in message and slotId in rewardName; slot is read only for its unique id
     * and is not kept.
     */
    public TtDrawVideoAd(TTNativeExpressAd expressAd, String requestId, String slotId, String placementId, ABAdSlot slot, AdContext request) {
        this.expressAd = expressAd;
        this.requestId = requestId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.adRequest = request;
        this.reportData = new RewardResponse();
        this.reportData.userId = slot.getUniqueId();
        this.reportData.message = requestId;
        this.reportData.rewardName = slotId;
        this.reportData.rewardId = placementId;
        RewardResponse rewardResponse = this.reportData;
        StringBuilder sb = new StringBuilder();
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, sb, "");
        this.exposureReporter = new RewardVideoRequest(this);
    }

    /**
     * Validity depends only on whether exposure has been reported.
     */
    public boolean isAdValid() {
        return !this.exposed;
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
