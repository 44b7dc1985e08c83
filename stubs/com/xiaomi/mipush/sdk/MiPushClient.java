/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): MiPushClient (register, registration id, unregister, clear a notification). */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    /** The application context the SDK works with. */
    private static Context sContext;
    private static Handler handler;
    private static ScheduledExecutorService scheduler;

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context (or the given one when it has none), registers the connectivity receiver once,
     * then queues the registration with zero delay.
     */
    public static void registerPush(Context context, final String appID, String appToken, PushConfiguration configuration) {
        checkNotNull(context, "context");
        checkNotNull(appID, "appID");
        checkNotNull(appToken, "appToken");
        sContext = context.getApplicationContext();
        if (sContext == null) {
            sContext = context;
        }
        if (!NetworkStatusReceiver.registered) {
            registerNetworkReceiver(sContext);
        }
        scheduler().schedule(new Runnable() {
            @Override
            public void run() {
                register(appID);
            }
        }, 0, TimeUnit.SECONDS);
    }

    /** The receiver's broadcasts arrive on the SDK's handler thread; a failure is only logged. */
    private static void registerNetworkReceiver(final Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addCategory("android.intent.category.DEFAULT");
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                applicationContext.registerReceiver(new NetworkStatusReceiver(null), filter, null, handler());
            }
            final ComponentName name = new ComponentName(context, NetworkStatusReceiver.class);
            handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.getPackageManager().setComponentEnabledSetting(name,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable t) {
            Logger.log("dynamic register network status receiver failed:", t);
        }
    }

    /**
     * Registers with an id made from the app id, the app and the device, and hands the "register" command result to
     * the app's receiver (action com.xiaomi.mipush.RECEIVE_MESSAGE).
     */
    private static void register(String appID) {
        Context context = sContext;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // In this stub the id is a name-based UUID made on the device from the app id, package
        // name and ANDROID_ID, so the same inputs always give the same id; the SDK's registration
        // gets its id from Xiaomi's push servers.
        String regId = UUID.nameUUIDFromBytes((appID + context.getPackageName() + androidId).getBytes()).toString();
        store(context).edit().putString("reg_id", regId).apply();
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER)
                .putExtra("result_code", 0L)
                .putStringArrayListExtra("command_arguments", new ArrayList<>(Collections.singletonList(regId))));
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("mipush");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    private static synchronized ScheduledExecutorService scheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    /** The id the registration stored, or null. */
    public static String getRegId(Context context) {
        return store(context).getString("reg_id", null);
    }

    private static void checkNotNull(Object value, String name) {
        if (value == null) throw new IllegalArgumentException("param " + name + " is not nullable");
    }

    /** The registration is forgotten. */
    public static void unregisterPush(Context context) {
        // Only the stored id is dropped in this stub, while the SDK's unregisterPush also asks the
        // push service to stop delivering to this app.
        store(context).edit().remove("reg_id").apply();
    }

    /** Removes the notification with this id. */
    public static void clearNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }
}
