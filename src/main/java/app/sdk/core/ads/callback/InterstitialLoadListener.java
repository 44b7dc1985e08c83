/*
 * Reports the end of an interstitial load, either with the ad or with an error code and message,
 * and passes an EmptyModel in both cases.
 */
package app.sdk.core.ads.callback;

import com.ab.ads.abadinterface.ABInterstitialAd;

import app.model.EmptyModel;

/**
 * The app's listener for an interstitial load.
 */
public interface InterstitialLoadListener {
    void onInterstitialLoadSuccess(ABInterstitialAd ad, EmptyModel model);
    void onInterstitialLoadFail(int code, String msg, EmptyModel model);
}
