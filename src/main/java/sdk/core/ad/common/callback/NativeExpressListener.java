package sdk.core.ad.common.callback;

/**
 * The app's listener for a native express ad load (the SDK calls none of its members).
 */
public interface NativeExpressListener {
}
