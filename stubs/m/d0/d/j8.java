/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the SDK's application context. */
package m.d0.d;

import android.content.Context;

public class j8 {

    public static Context a;
}
