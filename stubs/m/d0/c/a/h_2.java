/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): MiPushClient (registration id, null check, context, unregister). */
package m.d0.c.a;

import android.content.Context;
import android.content.SharedPreferences;

public class h_2 {

    /** The application context the SDK works with. */
    public static Context a_4;

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    /** getRegId: the id the registration stored, or null. */
    public static String o(Context context) {
        return store(context).getString("reg_id", null);
    }

    /** checkNotNull. */
    public static void g(Object value, String name) {
        if (value == null) throw new IllegalArgumentException("param " + name + " is not nullable");
    }

    /** unregisterPush: the registration is forgotten. */
    public static void F(Context context) {
        store(context).edit().remove("reg_id").apply();
    }
}
