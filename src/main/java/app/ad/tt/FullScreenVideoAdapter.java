/*
 * Wraps a loaded TTFullScreenVideoAd behind the ABInterstitialAd interface and reports its
 * lifecycle. The constructor fills one RewardResponse, reportData, with the slot's unique id and
 * the three ids. Every callback rewrites its code field before reporting, so this one object is
 * state shared by all callbacks. Callers attach a listener with setInteractionListener and then
 * call showView, which marks the ad as used. Exposures are handed to exposureTracker; response and
 * the click callback call the config's reportResult directly.
 */
package app.ad.tt;

import android.app.Activity;
import android.content.Context;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.loader.RewardVideoRequest;
import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;
import sdk.ad.loader.base.types.AdPlatform;
import mobi.sdk.ads.api.enums.InteractType;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdReporter;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import app.util.text.builder.StringBuilders;
import app.display.Logger;
import app.oaid.impl.StringDecoder;

public class FullScreenVideoAdapter extends AdReporter implements ABInterstitialAd, ResponseListener {
    public final RewardResponse reportData;
    /**
     * Set by showView before any null check, so isAdValid turns false after the first show call
     * even when ttAd is null.
     */
    public boolean consumed = false;
    public TTFullScreenVideoAd ttAd;
    public String appId, slotId, placementId;
    public Context context;
    public AdContext extras;
    public RewardVideoRequest exposureTracker;

    public FullScreenVideoAdapter(String code, String name, String id, TTFullScreenVideoAd ad, Context activity, ABAdSlot adSlot, AdContext extras) {
        appId = code;
        slotId = name;
        placementId = id;
        ttAd = ad;
        context = activity;
        this.extras = extras;
        // Built once per adapter; its code field is left unset here and is filled by each SDK
        // callback just before it is reported.
        reportData = new RewardResponse();
        reportData.userId = adSlot.getUniqueId();
        reportData.message = code;
        reportData.rewardName = name;
        reportData.rewardId = id;
        StringBuilder builder = new StringBuilder();
        reportData.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, builder, "");
        // The tracker is given this adapter as its ResponseListener.
        exposureTracker = new RewardVideoRequest(this);
    }

    @Override
    public void fail(int errorCode, String msg, int type, Object requestTag, Exception exception) {
        Logger.logErrorTrace(StringBuilders.withInt(errorCode)
                .append(StringDecoder.decode(new byte[]{}, "")).append(msg).toString(), true);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public boolean isAdValid() {
        return !consumed;
    }

    @Override
    public void response(int httpStatus, Object messageTag, String rawResponse, Object requestTag) {
        // Only a status of 109 with an AdContext tag triggers reportResult; any other status or
        // tag is ignored. reportData carries whatever code the latest callback set, for example
        // EXPOSURE after onAdShow or CLICK after a click.
        if (httpStatus == 109 && requestTag instanceof AdContext) {
            TtConfigHolder.instance.config.reportResult(reportData, extras);
        }
    }

    @Override
    public void setInteractionListener(NativeAdCloseListener listener) {
        ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onNativeShow(null, InteractType.values()[0], new ABAdNativeData());
                }
                // Sets the EXPOSURE code and links reportData into extras.response before the same
                // extras is handed to the tracker; this event is tagged with the interstitial ad
                // type.
                reportData.code = ReportType.EXPOSURE.getReportType();
                extras.response = reportData;
                exposureTracker.reportEvent(appId, slotId, placementId, AdSourceType.TT.getPlatformType(), AdType.INTERSTITIAL.getAdType(), extras);
            }
            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onNativeClick(null, InteractType.values()[0]);
                }
                // A click sends an event tagged as a full-screen video ad, then sets CLICK on
                // reportData and sends the result at once, without the tracker.
                TtConfigHolder.instance.config.reportEvent(appId, slotId, placementId, AdSourceType.TT.getPlatformType(), AdType.FULLSCREEN_VIDEO_AD.getAdType(), extras);
                reportData.code = ReportType.CLICK.getReportType();
                TtConfigHolder.instance.config.reportResult(reportData, extras);
            }
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
            @Override
            public void onVideoComplete() {
            }
            @Override
            public void onSkippedVideo() {
            }
        });
    }

    @Override
    public void showView() {
        // Marking consumed first means a second showView call still runs, but isAdValid already
        // returns false. context must be an Activity or the cast throws, and the report below runs
        // even when ttAd is null, so extras must be non-null.
        consumed = true;
        if (ttAd != null) {
            ttAd.showFullScreenVideoAd((Activity) context);
        }
        report(TtConfigHolder.instance.config, extras.request, AdSourceType.TT.getPlatformType(), placementId, slotId);
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
