/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the SDK's log (MyLog). */
package m.e.a.a;

import android.util.Log;

public class a {

    /** The app's logger (Logger.setLogger), else Logcat. */
    public static m.d0.a.a.a.a logger;

    public static void Z(String content, Throwable t) {
        if (logger != null) {
            logger.a(content, t);
        } else {
            Log.w("MiPush", content, t);
        }
    }
}
