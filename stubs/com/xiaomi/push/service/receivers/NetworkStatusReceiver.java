/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): the connectivity receiver. */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {

    /** A receiver was registered at run time. */
    public static boolean registered;

    public NetworkStatusReceiver() {
    }

    public NetworkStatusReceiver(Object unused) {
        registered = true;
    }

    /** The SDK reconnects its push service here; there is no push service connection here. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
