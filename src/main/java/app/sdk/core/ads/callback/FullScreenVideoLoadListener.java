package app.sdk.core.ads.callback;

/**
 * The app's listener for a full-screen video load (the SDK calls none of its members).
 */
public interface FullScreenVideoLoadListener {
}
