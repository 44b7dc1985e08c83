/* Stand-in for the Xiaomi MiPush SDK, obfuscated names as the app calls them (no registry here serves it): the task that enables a component of the SDK. */
package m.d0.d;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class d8 implements Runnable {

    private final Context context;
    private final ComponentName component;

    public d8(Context context, ComponentName component) {
        this.context = context;
        this.component = component;
    }

    @Override
    public void run() {
        try {
            context.getPackageManager().setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Throwable ignored) {
        }
    }
}
