package ads.callback.typed;

/**
 * A network factory's Banner load result to the loader.
 */
public interface BannerTypedCallback {
}
