package app.sdk.core.ads.callback;

/**
 * The app's listener for an interstitial load (the SDK calls none of its members).
 */
public interface InterstitialLoadListener {
}
