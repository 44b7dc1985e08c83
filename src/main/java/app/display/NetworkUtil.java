/*
 * Looks up the active network through the ConnectivityManager of AppContext's context, afresh on
 * each call. A missing service is treated the same as having no active network.
 */
package app.display;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network (ConnectivityManager.TYPE_*), -1 when there is none.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
