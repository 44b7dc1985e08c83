/* Stand-in for the vivo push SDK (no registry here serves it): support check, manifest check and turning push on. */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import com.vivo.push.util.VivoPushException;
import java.util.UUID;

public class PushClient {

    private static PushClient instance;
    private final Context context;
    private final SharedPreferences store;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context;
        store = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context.getApplicationContext());
        return instance;
    }

    public String getRegId() {
        return store.getString("reg_id", null);
    }

    /** Push works where the vivo push service is installed. */
    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo("com.vivo.pushservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void checkManifest() throws VivoPushException {
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new VivoPushException(e.getMessage());
        }
        for (String key : new String[]{"com.vivo.push.api_key", "com.vivo.push.app_id"}) {
            if (metaData == null || !metaData.containsKey(key)) throw new VivoPushException(key + " is not in the manifest");
        }
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * State 0 once initialized. A new registration id, made from the app and the device, goes to the app's receiver
     * (action com.vivo.pushclient.action.RECEIVE).
     */
    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        listener.onStateChanged(0);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId = UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes()).toString();
        if (regId.equals(getRegId())) return;
        store.edit().putString("reg_id", regId).apply();
        context.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(context.getPackageName())
                .putExtra("reg_id", regId));
    }

    public void turnOffPush(IPushActionListener listener) {
        // Only the stored id is dropped; the vivo SDK also has its push service stop delivering.
        store.edit().remove("reg_id").apply();
        listener.onStateChanged(0);
    }
}
