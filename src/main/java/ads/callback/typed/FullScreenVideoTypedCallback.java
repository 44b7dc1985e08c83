package ads.callback.typed;

/**
 * A network factory's FullScreenVideo load result to the loader.
 */
public interface FullScreenVideoTypedCallback {
}
