/*
 * Callback contract for receiving a ready ad manager and a token.
 */
package ads.callback;

import com.ab.ads.abadinterface.ABAdManager;

public interface AdManagerCallback {
    void onManagerReady(ABAdManager mgr);
    void onTokenReady(String token);
}
