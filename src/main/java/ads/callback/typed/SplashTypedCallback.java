/*
 * Adds AdContext-carrying success and failure methods to SplashAdCallback, so implementers must
 * supply both the EmptyModel and AdContext variants.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABSplashAd;

import ads.callback.SplashAdCallback;
import app.model.AdContext;

public interface SplashTypedCallback extends SplashAdCallback {
    void onLoadSuccess(ABSplashAd ad, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);
}
