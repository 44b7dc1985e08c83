package ads.callback.typed;

/**
 * A network factory's NativeExpress load result to the loader.
 */
public interface NativeExpressTypedCallback {
}
