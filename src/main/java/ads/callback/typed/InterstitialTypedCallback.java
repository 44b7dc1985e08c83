/*
 * Lets a network factory return one loaded interstitial ad, or a failure code and message, to the
 * loader together with the request's context.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABInterstitialAd;

import app.model.AdContext;

/**
 * A network factory's Interstitial load result to the loader.
 */
public interface InterstitialTypedCallback {
    void onLoadSuccess(ABInterstitialAd ad, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);
}
