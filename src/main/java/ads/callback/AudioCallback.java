package ads.callback;

/**
 * The app's listener for an audio ad load (the SDK calls none of its members).
 */
public interface AudioCallback {
}
