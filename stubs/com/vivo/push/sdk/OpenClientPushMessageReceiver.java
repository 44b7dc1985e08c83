/* Stand-in for the vivo push SDK (no registry here serves it): the receiver the push client reports to. */
package com.vivo.push.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.BroadcastReceiver;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra("reg_id");
        if (regId != null) onReceiveRegId(context, regId);
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
