package sdk.core.ad.common.callback;

/**
 * The app's listener for a draw video ad load (the SDK calls none of its members).
 */
public interface DrawExpressListener {
}
