/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): Logger (disablePushFileLog, setLogger). */
package m.d0.c.a;

import android.content.Context;

public class b_2 {

    /** The push file log is off. */
    public static boolean a;
    public static m.d0.a.a.a.a b;

    /** Applies the settings above: the app's logger takes the SDK's log. */
    public static void a(Context context) {
        m.e.a.a.a.logger = b;
    }
}
