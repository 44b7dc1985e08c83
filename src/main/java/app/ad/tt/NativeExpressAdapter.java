/*
 * Adapts a loaded TTNativeExpressAd to ABNativeExpressAd, bridging the SDK's render, show, click
 * and dislike callbacks to a NativeExpressAdListener and to reporting. Callers set the listener,
 * then call render; onRenderSuccess sets rendered, so later render calls replay the success to the
 * stored listener instead of rendering again. One RewardResponse, reportData, is shared by all
 * callbacks, each rewriting its code before reporting. Exposures go through exposureTracker at
 * most once, guarded by exposed; clicks call reportResult directly, and response forwards
 * reportData when status 109 arrives with an AdContext tag.
 */
package app.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.loader.RewardVideoRequest;
import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;
import sdk.ad.loader.base.types.AdPlatform;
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

public class NativeExpressAdapter extends AdReporter implements ABNativeExpressAd, ResponseListener {
    public final RewardResponse reportData;
    /**
     * Turns true only in the SDK's onRenderSuccess; a failed render leaves it false, so the next
     * render call asks ttAd to render again.
     */
    public boolean rendered = false;
    /**
     * Guards onAdShow so exposure tracking and onAdShown happen at most once per adapter, even if
     * the SDK reports several shows.
     */
    public boolean exposed = false;
    public TTNativeExpressAd ttAd;
    public String appId, slotId, placementId;
    public Context context;
    /**
     * Read only by render's replay path; the SDK callbacks below use the captured listener
     * argument instead.
     */
    public NativeExpressAdListener interactionListener;
    public AdContext extras;
    public RewardVideoRequest exposureTracker;

    public NativeExpressAdapter(TTNativeExpressAd ad, String code, String name, String id, Context activity, ABAdSlot adSlot, AdContext extras) {
        ttAd = ad;
        appId = code;
        slotId = name;
        placementId = id;
        context = activity;
        this.extras = extras;
        reportData = new RewardResponse();
        reportData.userId = adSlot.getUniqueId();
        reportData.message = code;
        reportData.rewardName = name;
        reportData.rewardId = id;
        StringBuilder builder = new StringBuilder();
        reportData.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, builder, "");
        exposureTracker = new RewardVideoRequest(this);
    }

    @Override
    public void destroy() {
        if (ttAd != null) {
            ttAd.destroy();
        }
    }

    @Override
    public void fail(int errorCode, String msg, int type, Object requestTag, Exception exception) {
        Logger.logErrorTrace(StringBuilders.withInt(errorCode)
                .append(StringDecoder.decode(new byte[]{}, "")).append(msg).toString(), true);
    }

    @Override
    public View getABNativeExpressView() {
        // Needs a non-null ttAd; unlike destroy and render there is no null check here.
        return ttAd.getExpressAdView();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public void render() {
        if (ttAd != null) {
            // Already rendered once: notify the listener instead of rendering again
            if (rendered) {
                // If setInteractionListener has not been called yet, the replay is dropped.
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(this, new ABAdNativeData());
                }
            } else {
                ttAd.render();
            }
        }
        // Runs on every render call, including replays and calls with a null ttAd, so extras and
        // its request must be set.
        report(TtConfigHolder.instance.config, extras.request, AdSourceType.TT.getPlatformType(), placementId, slotId);
    }

    @Override
    public void response(int httpStatus, Object messageTag, String rawResponse, Object requestTag) {
        // A status of 109 with an AdContext tag sends reportData with the code from the latest
        // callback; anything else is ignored.
        if (httpStatus == 109 && requestTag instanceof AdContext) {
            TtConfigHolder.instance.config.reportResult(reportData, extras);
        }
    }

    @Override
    public void setInteractionListener(NativeExpressAdListener listener) {
        interactionListener = listener;
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onAdClicked(NativeExpressAdapter.this);
                }
                // Click order: the listener is told first, then the event tagged as a native ad is
                // sent, then CLICK is set on reportData and the result sent directly.
                TtConfigHolder.instance.config.reportEvent(appId, slotId, placementId, AdSourceType.TT.getPlatformType(), AdType.NATIVE_AD.getAdType(), extras);
                reportData.code = ReportType.CLICK.getReportType();
                TtConfigHolder.instance.config.reportResult(reportData, extras);
            }
            @Override
            public void onAdShow(View view, int type) {
                // The exposure is reported only once
                if (exposed) {
                    return;
                }
                if (listener != null) {
                    listener.onAdShown(NativeExpressAdapter.this);
                }
                // exposed is set only after reportEvent returns, so if the tracker throws, a later
                // onAdShow will try the exposure again.
                reportData.code = ReportType.EXPOSURE.getReportType();
                extras.response = reportData;
                exposureTracker.reportEvent(appId, slotId, placementId, AdSourceType.TT.getPlatformType(), AdType.NATIVE_AD.getAdType(), extras);
                exposed = true;
            }
            @Override
            public void onRenderFail(View view, String message, int code) {
                // Logs the failure and passes the SDK's code and message on; rendered stays false.
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
                if (listener != null) {
                    listener.onAdFailed(code, message);
                }
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Set before notifying, so a render call made from inside the listener already
                // takes the replay path.
                rendered = true;
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressAdapter.this, new ABAdNativeData());
                }
            }
        });
        // The dislike callback needs an Activity, so context must be one or this cast throws; only
        // a selected option dismisses the ad, while cancel and show do nothing.
        ttAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (listener != null) {
                    listener.onAdDismissed(NativeExpressAdapter.this);
                }
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onShow() {
            }
        });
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
