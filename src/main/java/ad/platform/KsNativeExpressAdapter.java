/*
 * Adapts a KsFeedAd to ABNativeExpressAd. setInteractionListener stores the
 * NativeExpressAdListener and forwards SDK click, show and dislike callbacks to it, and render
 * reports success to that same listener. setInteractionListener must therefore run before render,
 * or render reports nothing. The feed view comes from ksAd with the stored Context. As a
 * ResponseListener it acts only on request type 109 and logs failures.
 */
package ad.platform;

import android.content.Context;
import android.view.View;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.kwad.sdk.api.KsFeedAd;

import app.display.Logger;
import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;
import sdk.ad.loader.base.types.AdPlatform;
import ads.ks.adapter.KsConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手信息流模板广告适配
 */
public class KsNativeExpressAdapter extends AdReporter implements ABNativeExpressAd, ResponseListener {
    /**
     * Null until setInteractionListener runs; render reads it to report success.
     */
    public NativeExpressAdListener listener;
    public KsFeedAd ksAd;
    public Context context;

    public KsNativeExpressAdapter(KsFeedAd ksAd, Context context) {
        this.ksAd = ksAd;
        this.context = context;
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
    public void setInteractionListener(NativeExpressAdListener listener) {
        this.listener = listener;
        ksAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Each callback checks for null, so setInteractionListener(null) registers
                // callbacks that do nothing.
                if (listener != null) {
                    listener.onAdClicked(KsNativeExpressAdapter.this);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShown(KsNativeExpressAdapter.this);
                }
            }

            @Override
            public void onDislikeClicked() {
                if (listener != null) {
                    // A dislike is reported to the listener as a dismissal.
                    listener.onAdDismissed(KsNativeExpressAdapter.this);
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {}

            @Override
            public void onDownloadTipsDialogShow() {}
            
        });
    }

    @Override
    public void render() {
        // No rendering happens here: success is reported at once with empty ABAdNativeData, and
        // only if a listener is set.
        if (listener != null) {
            listener.onRenderSuccess(this, new ABAdNativeData());
        }
    }

    @Override
    public void destroy() {}

    @Override
    public View getABNativeExpressView() {
        // Returns whatever ksAd.getFeedView yields for the stored context.
        return ksAd.getFeedView(context);
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }
}
