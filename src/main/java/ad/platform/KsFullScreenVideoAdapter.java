/*
 * Adapts a KsFullScreenVideoAd to ABFullScreenVideoAd. showFullScreenVideoAd plays the ad on the
 * stored Activity in portrait. setInteractionListener maps the SDK callbacks one-to-one onto a
 * NativeAdEventListener. As a ResponseListener it acts only on request type 109 and logs failures.
 * isAdValid reports true whether or not the ad has been shown, so callers cannot use it to prevent
 * a repeat showing.
 */
package ad.platform;

import android.app.Activity;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.display.Logger;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.base.types.AdPlatform;
import ads.ks.adapter.KsConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手全屏视频适配
 */
public class KsFullScreenVideoAdapter extends AdReporter implements ABFullScreenVideoAd, ResponseListener {
    static {
        StringDecoder.decodeMessage(new byte[]{}, "");
    }

    public KsFullScreenVideoAd ksAd;
    /**
     * Activity used as the host for the full-screen player.
     */
    public Activity activity;

    public KsFullScreenVideoAdapter(KsFullScreenVideoAd ksAd, Activity activity) {
        this.ksAd = ksAd;
        this.activity = activity;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public void response(int requestType, Object result, String message, Object tag) {
        // Only request type 109 with an AdContext tag is acted on; other responses are ignored.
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
    public void showFullScreenVideoAd() {
        // Builds a fresh play config on each call, with showLandscape(false).
        ksAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).build());
    }

    @Override
    public void setInteractionListener(NativeAdEventListener listener) {
        ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // A click is passed on as onAdData with a new empty ABAdNativeData.
                listener.onAdData(new ABAdNativeData());
            }

            @Override
            public void onPageDismiss() {
                listener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The SDK error code is passed through; extra becomes the message text, e.g. extra
                // 3 gives "3".
                listener.onAdError(code, String.valueOf(extra));
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onVideoComplete();
            }

            @Override
            public void onVideoPlayStart() {
                // Play start is what the listener sees as the ad being shown.
                listener.onAdShow();
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }
        });
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }
}
