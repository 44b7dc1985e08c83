/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): OnlineConfig. */
package m.d0.d.i8;

import android.content.Context;

public class x {

    private static x instance;

    public static synchronized x b(Context context) {
        if (instance == null) instance = new x();
        return instance;
    }

    /** getBooleanValue: no online config is fetched here, so the default. */
    public boolean f(int key, boolean defaultValue) {
        return defaultValue;
    }
}
