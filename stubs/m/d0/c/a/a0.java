/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the notification part of MiPushClient.clearNotification. */
package m.d0.c.a;

import android.app.NotificationManager;
import android.content.Context;

public class a0 {

    private final NotificationManager manager;

    private a0(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static a0 c(Context context) {
        return new a0(context);
    }

    /** Removes the notification with this id. */
    public void e(int notifyId, int type) {
        manager.cancel(notifyId);
    }
}
