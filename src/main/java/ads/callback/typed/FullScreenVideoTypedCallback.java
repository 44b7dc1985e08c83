/*
 * Lets a network factory return one loaded full-screen video ad, or a failure code and message, to
 * the loader together with the request's context.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;

import app.model.AdContext;

/**
 * A network factory's FullScreenVideo load result to the loader.
 */
public interface FullScreenVideoTypedCallback {
    void onLoadSuccess(ABFullScreenVideoAd ad, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);
}
