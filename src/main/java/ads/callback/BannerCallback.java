package ads.callback;

/**
 * The app's listener for a banner load (the SDK calls none of its members).
 */
public interface BannerCallback {
}
