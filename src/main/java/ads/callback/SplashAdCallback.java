/*
 * Receives a splash load outcome as one ad, or an error code and message.
 */
package ads.callback;

import com.ab.ads.abadinterface.ABSplashAd;

import app.model.EmptyModel;

public interface SplashAdCallback {
    void onSplashLoadSuccess(ABSplashAd ad, EmptyModel model);
    void onSplashLoadFail(int code, String msg, EmptyModel model);
}
