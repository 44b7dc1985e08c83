/*
 * Wraps a loaded TT full-screen video ad behind the platform-neutral full-screen interface and
 * reports its lifecycle. The constructor fills one RewardResponse with the slot's unique id and
 * the platform, app and code ids, and creates a RewardVideoRequest bound to this adapter.
 * setInteractionListener should run before showFullScreenVideoAd so that show, click, skip,
 * complete and close reach the caller. On show the adapter sends an exposure event through its own
 * request; on a bar click it sends an event and a click result through the shared TtConfigHolder
 * config. The adShown flag makes the ad invalid once shown.
 */
package app.ad.tt;

import android.app.Activity;
import android.content.Context;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.util.text.builder.StringBuilders;
import ad.loader.RewardVideoRequest;
import ad.platform.AdReporter;
import ad.platform.ReportHelper;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;

public class FullScreenVideoAdAdapter extends AdReporter implements ABFullScreenVideoAd, ResponseListener {
    public Context context;
    public String platformId;
    public String appId;
    public String codeId;
    public TTFullScreenVideoAd ttFullScreenAd;
    public AdContext reportParams;
    public RewardVideoRequest reporter;
    /**
     * One response object per adapter. Each exposure or click overwrites its code before
     * reporting, so it carries the type of the latest callback.
     */
    public final RewardResponse reportData;
    /**
     * Set by showFullScreenVideoAd and read by isAdValid, so the ad counts as valid only until its
     * first show.
     */
    public boolean adShown = false;

    public FullScreenVideoAdAdapter(String platformId, String appId, String codeId, TTFullScreenVideoAd fullScreenAd, Context context, ABAdSlot abAdSlot, AdContext adContext) {
        this.platformId = platformId;
        this.appId = appId;
        this.codeId = codeId;
        this.ttFullScreenAd = fullScreenAd;
        this.context = context;
        this.reportParams = adContext;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        // abAdSlot must be non-null, since getUniqueId is called on it unconditionally.
        rewardResponse.userId = abAdSlot.getUniqueId();
        rewardResponse.message = platformId;
        rewardResponse.rewardName = appId;
        rewardResponse.rewardId = codeId;
        // The callback URL comes from appendPlatform, given the TT source type, an empty builder
        // and an empty string.
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
        // The request is constructed with this adapter, which implements ResponseListener, so
        // response and fail are the callbacks available to it.
        this.reporter = new RewardVideoRequest(this);
    }

    @Override
    public void fail(int code, String msg, int type, Object extra, Exception exception) {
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
    public String unionPlacementId() {
        return this.codeId;
    }

    @Override
    public boolean isAdValid() {
        return !this.adShown;
    }

    @Override
    public void response(int code, Object data, String result, Object extra) {
        // On code 109 with an AdContext extra, re-sends this ad's reportData and reportParams as a
        // result through the config singleton.
        if (code == 109 && (extra instanceof AdContext)) {
            TtConfigHolder.instance.config.reportResult(this.reportData, this.reportParams);
        }
    }

    @Override
    public void setInteractionListener(final NativeAdEventListener nativeAdEventListener) {
        // ttFullScreenAd is dereferenced without a check here, so this must only be called on an
        // adapter built with a non-null ad.
        this.ttFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                // Every forwarding callback tolerates a null listener; reporting in onAdShow and
                // onAdVideoBarClick still runs without one.
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                NativeAdEventListener nativeAdEventListener2 = nativeAdEventListener;
                if (nativeAdEventListener2 != null) {
                    nativeAdEventListener2.onAdShow();
                }
                // Marks the shared response as EXPOSURE and attaches it to reportParams.response,
                // then sends the event through this adapter's own request rather than the config
                // singleton.
                FullScreenVideoAdAdapter.this.reportData.code = ReportType.EXPOSURE.getReportType();
                AdContext adContext = FullScreenVideoAdAdapter.this.reportParams;
                adContext.response = FullScreenVideoAdAdapter.this.reportData;
                FullScreenVideoAdAdapter fullScreenVideoAdAdapter = FullScreenVideoAdAdapter.this;
                fullScreenVideoAdAdapter.reporter.reportEvent(fullScreenVideoAdAdapter.platformId, fullScreenVideoAdAdapter.appId, fullScreenVideoAdAdapter.codeId, AdSourceType.TT.getPlatformType(), AdType.FULLSCREEN_VIDEO_AD.getAdType(), FullScreenVideoAdAdapter.this.reportParams);
            }

            @Override
            public void onAdVideoBarClick() {
                NativeAdEventListener nativeAdEventListener2 = nativeAdEventListener;
                if (nativeAdEventListener2 != null) {
                    // The caller is told about the bar click with a fresh, empty ABAdNativeData.
                    nativeAdEventListener2.onAdData(new ABAdNativeData());
                }
                TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
                ReportHelper reportService = ttConfigHolder.config;
                FullScreenVideoAdAdapter fullScreenVideoAdAdapter = FullScreenVideoAdAdapter.this;
                int platformType = AdSourceType.TT.getPlatformType();
                int adType = AdType.FULLSCREEN_VIDEO_AD.getAdType();
                AdContext adContext = FullScreenVideoAdAdapter.this.reportParams;
                // The click is reported twice: first as an event with the TT platform type and
                // full-screen ad type, and only then, after the code is set to CLICK, as a result.
                // At the time of the event, any response already attached to reportParams still
                // holds the previous code, for example EXPOSURE after a show.
                reportService.reportEvent(fullScreenVideoAdAdapter.platformId, fullScreenVideoAdAdapter.appId, fullScreenVideoAdAdapter.codeId, platformType, adType, adContext);
                FullScreenVideoAdAdapter.this.reportData.code = ReportType.CLICK.getReportType();
                ReportHelper reportService2 = ttConfigHolder.config;
                RewardResponse rewardResponse = FullScreenVideoAdAdapter.this.reportData;
                AdContext adContext2 = FullScreenVideoAdAdapter.this.reportParams;
                reportService2.reportResult(rewardResponse, adContext2);
            }

            @Override
            public void onSkippedVideo() {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onVideoComplete();
                }
            }
        });
    }

    @Override
    public void showFullScreenVideoAd() {
        // The flag is set before the show attempt, so the ad becomes invalid even when
        // ttFullScreenAd is null and nothing is displayed.
        this.adShown = true;
        TTFullScreenVideoAd tTFullScreenVideoAd = this.ttFullScreenAd;
        if (tTFullScreenVideoAd != null) {
            // The stored context is cast to Activity; a non-Activity context given to the
            // constructor throws ClassCastException here.
            tTFullScreenVideoAd.showFullScreenVideoAd((Activity) this.context);
        }
        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
        // After the show call, the base-class report sends reportParams.request with the TT
        // platform type, code id and app id through the shared config; reportParams must be
        // non-null.
        report(ttConfigHolder.config, this.reportParams.request, AdSourceType.TT.getPlatformType(), this.codeId, this.appId);
    }
}
