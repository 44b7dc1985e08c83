/*
 * Adapts a KsRewardVideoAd to ABRewardVideoAd. showRewardVideoAd marks the instance as shown and
 * plays the ad on the stored Activity, after which isAdValid is false. setInteractionListener
 * forwards SDK playback, click and reward callbacks to a NativeRewardVideoListener. As a
 * ResponseListener it acts only on request type 109 and logs failures.
 */
package ad.platform;

import android.app.Activity;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.display.Logger;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import ads.ks.adapter.KsConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手激励视频适配
 */
public class KsRewardVideoAdapter extends AdReporter implements ABRewardVideoAd, ResponseListener {
    static {
        StringDecoder.decodeMessage(new byte[]{}, "");
    }

    public KsRewardVideoAd ksAd;
    /**
     * Activity the reward video plays on.
     */
    public Activity activity;

    public KsRewardVideoAdapter(KsRewardVideoAd ksAd, Activity activity) {
        this.ksAd = ksAd;
        this.activity = activity;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public void response(int requestType, Object result, String message, Object tag) {
        // Only request type 109 with an AdContext tag is acted on.
        if (requestType == 109 && (tag instanceof AdContext)) {
            KsConfigHolder.instance.config.reportResult(null, null);
        }
    }

    @Override
    public void fail(int code, String message, int requestType, Object tag, Exception exception) {
        // Logs the failure code and message joined by a decoded separator.
        Logger.logErrorTrace(StringBuilders.withInt(code).append(StringDecoder.decodeMessage(new byte[]{}, "")).append(message).toString(), true);
    }

    @Override
    public void setInteractionListener(NativeRewardVideoListener listener) {
        ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                listener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The SDK code is passed through with a fixed decoded message; extra is not
                // forwarded.
                listener.onRewardError(code, StringDecoder.decodeMessage(new byte[]{}, ""));
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onVideoComplete();
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                // Skipping to the end becomes onSkip; the long argument is not forwarded.
                listener.onSkip();
            }

            @Override
            public void onVideoPlayStart() {
                // Play start fires onAdShow and then onVideoStart, in that order.
                listener.onAdShow();
                listener.onVideoStart();
            }

            @Override
            public void onAdClicked() {
                // A click reaches the listener as onRewardAdLoaded with a new empty
                // ABAdNativeData.
                listener.onRewardAdLoaded(new ABAdNativeData());
            }

            @Override
            public void onRewardVerify() {
                // Each SDK verify callback is reported as verified (true) with a new empty
                // ABRewardInfo.
                listener.onRewardVerify(true, new ABRewardInfo());
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }
        });
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    public boolean shown;
    @Override
    public void showRewardVideoAd() {
        // Set before playback starts and never cleared, so each instance serves one showing.
        shown = true;
        ksAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return null;
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }
}
