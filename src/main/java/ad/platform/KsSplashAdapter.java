/*
 * Adapts a KsSplashScreenAd to ABSplashAd. setInteractionListener builds the splash view through
 * loadSplashView, and showAd then adds that view to a container. The order matters: until
 * setInteractionListener runs, splashView is null and showAd would try to add a null child. As a
 * ResponseListener it acts only on request type 109 and logs failures.
 */
package ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.display.Logger;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

import sdk.ads.core.base.callback.listener.SplashInteractionListener;
import sdk.ad.loader.base.types.AdPlatform;
import ads.ks.adapter.KsConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手开屏适配
 */
public class KsSplashAdapter extends AdReporter implements ABSplashAd, ResponseListener {
    static {
        StringDecoder.decodeMessage(new byte[]{}, "");
    }

    public KsSplashScreenAd ksAd;
    public Context context;
    /**
     * Container used by the no-argument showAd; showAd(ViewGroup) uses its own argument instead.
     */
    public ViewGroup container;
    /**
     * Built by loadSplashView and attached by showAd.
     */
    public View splashView;

    public KsSplashAdapter(KsSplashScreenAd ksAd, Context context, ViewGroup container) {
        this.ksAd = ksAd;
        this.context = context;
        this.container = container;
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
    public void setInteractionListener(SplashInteractionListener listener) {
        loadSplashView(listener);
    }

    @Override
    public boolean isAdValid() {
        if (shown) {
            return false;
        }
        return false;
    }

    public boolean shown;
    @Override
    public void showAd(ViewGroup container) {
        shown = true;
        container.addView(splashView);
    }

    @Override
    public void showAd() {
        shown = true;
        container.addView(splashView);
    }

    /**
     * Stores the view that ksAd.getView returns and links SDK callbacks to the splash listener. A
     * click goes to onAdClicked with a null view and empty ABAdNativeData, show start to onAdShow,
     * and show end to onAdDismissed. A show error is not forwarded.
     */
    public final void loadSplashView(final SplashInteractionListener listener) {
        splashView = ksAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked(null, new ABAdNativeData());
            }

            @Override
            public void onAdShowError(int code, String extra) {
            }

            @Override
            public void onAdShowStart() {
                listener.onAdShow();
            }

            @Override
            public void onAdShowEnd() {
                listener.onAdDismissed();
            }
        });
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }
}
