/* Stand-in for the HeyTap (OPPO) MSP push SDK (no registry here serves it): support check and registration. */
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.heytap.msp.push.callback.ICallBackResultService;
import java.util.UUID;

public class HeytapPushManager {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ICallBackResultService callback;
    private static String registerId;

    public static void init(Context context, boolean debug) {
    }

    /** Push works where the HeyTap or ColorOS push service is installed. */
    public static boolean isSupportPush(Context context) {
        for (String pkg : new String[]{"com.heytap.mcs", "com.coloros.mcs"}) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /** The SDK shows the system's notification permission dialog; there is none to show here. */
    public static void requestNotificationPermission() {
    }

    /** Answers on the main thread with an id made from the app key, the app and the device. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        // Unlike the real SDK, which gets its register id from the push server, this makes the id
        // on the device and ignores appSecret, so the same app key, package and device always give
        // the same id.
        HeytapPushManager.callback = callback;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((appKey + context.getPackageName() + androidId).getBytes()).toString();
        handler.post(() -> {
            registerId = id;
            callback.onRegister(0, id);
        });
    }

    /**
     * The registration is cleared locally; nothing is sent to a server.
     */
    public static void unRegister() {
        handler.post(() -> {
            registerId = null;
            if (callback != null) callback.onUnRegister(0);
        });
    }

    public static String getRegisterID() {
        return registerId;
    }
}
