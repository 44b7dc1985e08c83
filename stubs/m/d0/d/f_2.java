/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): ScheduledJobManager. */
package m.d0.d;

import android.content.Context;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class f_2 {

    private static f_2 instance;

    public final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();

    public static synchronized f_2 a(Context context) {
        if (instance == null) instance = new f_2();
        return instance;
    }
}
