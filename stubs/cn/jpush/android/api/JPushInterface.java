/* Stand-in for the JPush (Jiguang) SDK (no registry here serves it): init, registration id, stop and resume. */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import java.util.UUID;

public class JPushInterface {

    private static boolean debug;

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** Empty until init gave the app an id, made from the app and the device. */
    public static String getRegistrationID(Context context) {
        return store(context).getString("registration_id", "");
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Unlike the JPush SDK, which gets the registration id from its servers, this stub derives it
     * at once from the package name and ANDROID_ID.
     */
    public static void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes()).toString();
        store(context).edit().putString("registration_id", id).apply();
    }

    public static void resumePush(Context context) {
        store(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        store(context).edit().putBoolean("stopped", true).apply();
    }
}
