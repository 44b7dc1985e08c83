/*
 * Adapts a KsDrawAd to ABDrawExpressVideoAd. Views come from ksAd.getDrawView with the stored
 * Context, and SDK interaction callbacks are forwarded to the NativeVideoExpressListener given to
 * setInteractionListener. Events that happen before that call reach no listener. As a
 * ResponseListener it reacts only to request type 109 and logs failures. The platform is always
 * reported as kKSPlatform.
 */
package ad.platform;

import android.content.Context;
import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.kwad.sdk.api.KsDrawAd;

import app.display.Logger;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdPlatform;
import ads.ks.adapter.KsConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手Draw视频广告适配
 */
public class KsDrawVideoAdapter extends AdReporter implements ABDrawExpressVideoAd, ResponseListener {
    /**
     * The wrapped draw ad; every getView call asks it for the view.
     */
    public KsDrawAd ksAd;
    /**
     * Context passed to getDrawView on each getView call.
     */
    public Context context;

    public KsDrawVideoAdapter(KsDrawAd ksAd, Context context) {
        this.ksAd = ksAd;
        this.context = context;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public void response(int requestType, Object result, String message, Object tag) {
        // Only request type 109 with an AdContext tag triggers the config's reportResult; every
        // other response is ignored.
        if (requestType == 109 && (tag instanceof AdContext)) {
            KsConfigHolder.instance.config.reportResult(null, null);
        }
    }

    @Override
    public void fail(int code, String message, int requestType, Object tag, Exception exception) {
        // Logs the code, a decoded separator and the message as one error trace, e.g. code 404
        // with "timeout" gives "404", the separator, then "timeout".
        Logger.logErrorTrace(StringBuilders.withInt(code).append(StringDecoder.decodeMessage(new byte[]{}, "")).append(message).toString(), true);
    }

    @Override
    public void setInteractionListener(NativeVideoExpressListener listener) {
        // Callbacks with empty bodies here forward nothing to the listener.
        ksAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {
                // A click reaches the listener through onAdLoaded, carrying a new empty
                // ABAdNativeData.
                listener.onAdLoaded(KsDrawVideoAdapter.this, new ABAdNativeData());
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayPaused() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayStart() {
                // Both play start and ad show call onVideoStart, so the listener can get it twice
                // for one showing.
                listener.onVideoStart(KsDrawVideoAdapter.this);
            }

            @Override
            public void onAdShow() {
                listener.onVideoStart(KsDrawVideoAdapter.this);
            }

            @Override
            public void onDislikeClicked() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {}

            @Override
            public void onDownloadTipsDialogShow() {}
        });
    }

    @Override
    public View getView() {
        return ksAd.getDrawView(context);
    }

    @Override
    public void resume() {
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }

    /**
     * Like the no-arg getView, this returns ksAd.getDrawView for the stored context without
     * reading adViewParams.
     */
    @Override
    public View getView(AdViewParams adViewParams) {
        return ksAd.getDrawView(context);
    }

    @Override
    public void render() {
    }
}
