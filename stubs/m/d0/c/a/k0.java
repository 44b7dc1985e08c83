/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the configuration holder of the registration. */
package m.d0.c.a;

import android.content.Context;

public class k0 {

    private static k0 instance;

    public Context b;
    /** The PushConfiguration of the registration. */
    public m_2 c;
    /** The aggregate push switch. */
    public boolean d;

    public static synchronized k0 d(Context context) {
        if (instance == null) {
            instance = new k0();
            instance.b = context.getApplicationContext();
        }
        return instance;
    }
}
