package ads.callback.typed;

/**
 * A network factory's Interstitial load result to the loader.
 */
public interface InterstitialTypedCallback {
}
