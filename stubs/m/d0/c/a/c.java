/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the registration task of registerPush. */
package m.d0.c.a;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class c implements Runnable {

    private final String appId;
    private final String appToken;

    public c(String appId, String appToken, Object callback, Object extra) {
        this.appId = appId;
        this.appToken = appToken;
    }

    /**
     * Registers with an id made from the app id, the app and the device, and hands the "register" command result to
     * the app's receiver (action com.xiaomi.mipush.RECEIVE_MESSAGE).
     */
    @Override
    public void run() {
        Context context = h_2.a_4;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId = UUID.nameUUIDFromBytes((appId + context.getPackageName() + androidId).getBytes()).toString();
        h_2.store(context).edit().putString("reg_id", regId).apply();
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(context.getPackageName())
                .putExtra("command", "register")
                .putExtra("result_code", 0L)
                .putStringArrayListExtra("command_arguments", new ArrayList<>(Collections.singletonList(regId))));
    }
}
