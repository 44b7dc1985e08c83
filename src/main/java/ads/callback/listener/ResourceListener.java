package ads.callback.listener;

/**
 * The app's listener for the SDK's ad events, set with ABAdSDKManager.setListener and handed to the modules.
 */
public interface ResourceListener {
}
