/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the SDK's handler thread. */
package m.d0.d;

import android.os.Handler;
import android.os.HandlerThread;

public class c8 {

    private static Handler handler;

    public static synchronized Handler a() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("mipush");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
