/*
 * Adapts a list-based load result to the single-ad full-screen video listener: failures are
 * forwarded unchanged, and a success passes on only the first ad of the list. With a null listener
 * both callbacks do nothing.
 */
package app.ad.fullscreenvideo;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;

import java.util.List;

import app.sdk.core.ads.callback.FullScreenVideoLoadListener;
import app.model.EmptyModel;

public class FullScreenVideoCallback implements ABLogicReturnDataCallback<ABFullScreenVideoAd> {
    /**
     * May be null, so both callbacks check it before forwarding.
     */
    public final FullScreenVideoLoadListener listener;

    public FullScreenVideoCallback(FullScreenVideoLoader adLoader, FullScreenVideoLoadListener callback) {
        this.listener = callback;
    }

    @Override
    public void onLoadFail(int code, String message, EmptyModel adContext) {
        if (listener != null) {
            listener.onFullScreenVideoLoadFail(code, message, adContext);
        }
    }

    @Override
    public void onLoadSuccess(List<ABFullScreenVideoAd> list, EmptyModel adContext) {
        // An empty list reports nothing, neither success nor failure; with three ads, only the ad
        // at index 0 reaches the listener.
        if (listener != null && list.size() > 0) {
            ABFullScreenVideoAd ad = list.get(0);
            listener.onFullScreenVideoLoadSuccess(ad, adContext);
        }
    }
}
