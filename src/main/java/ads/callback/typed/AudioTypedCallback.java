package ads.callback.typed;

/**
 * A network factory's Audio load result to the loader.
 */
public interface AudioTypedCallback {
}
