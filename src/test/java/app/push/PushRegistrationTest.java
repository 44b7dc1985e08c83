/*
 * Checks which push vendor PushRegistry picks when given OPushInitializer, VPushInitializer and
 * XmPushInitializer in that order. The chosen vendor's registration id must arrive through
 * PushCallback.onRegistered and also be stored under that vendor's reg_id key. Registration
 * completes asynchronously, so a latch-based callback is polled while the main looper is drained.
 * Installing one package into the shadow package manager is the only input that differs between
 * the two tests.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import app.lib.android.push.core.PushCallback;
import app.lib.android.push.core.PushRegistry;
import io.belvinor.android.push.oppo.OPushInitializer;
import io.belvinor.android.push.vivo.VPushInitializer;
import io.belvinor.android.push.xiaomi.XmPushInitializer;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PushRegistry core = PushRegistry.INSTANCE;

    /**
     * Records the vendor and id and releases the latch on the first onRegistered; the message and
     * notification callbacks do nothing because only registration is under test. Both strings
     * start empty, so the assertions fail if registration never happened.
     */
    private static class Registrations implements PushCallback {
        final CountDownLatch latch = new CountDownLatch(1);
        String vendor = "";
        String regId = "";

        @Override public void onMessageReceived(Context context, String message) {}
        @Override public void onNotificationClicked(Context context, String message, int id, boolean open) {}
        @Override public void onNotificationDismissed(Context context, String message, int id) {}

        @Override
        public void onRegistered(String vendor, String regId) {
            this.vendor = vendor;
            this.regId = regId;
            latch.countDown();
        }
    }

    private Registrations register() throws InterruptedException {
        Registrations callback = new Registrations();
        core.init(app, callback, new OPushInitializer(), new VPushInitializer(), new XmPushInitializer());
        // Waits 50 ms for the latch, then idles the main looper, for at most 100 rounds, about 5 s
        // in all; on timeout it still returns, leaving the assertions to fail.
        for (int i = 0; i < 100 && !callback.latch.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return callback;
    }

    @Before
    public void reset() {
        // PushRegistry.INSTANCE is a singleton that outlives each test, so providers registered
        // earlier are cleared here, or they would show up in the key set checked below.
        core.getProviders().clear();
    }

    @Test
    public void xiaomiRegistersWhereNoOtherVendorIsSupported() throws InterruptedException {
        Registrations callback = register();

        assertEquals(Collections.singleton("XIAOMI"), core.getProviders().keySet());
        assertEquals("XIAOMI", callback.vendor);
        assertFalse(callback.regId.isEmpty());
        assertEquals(callback.regId, core.loadRegId("reg_id_xiaomi"));
    }

    @Test
    public void oppoComesFirstWhereHeytapPushIsInstalled() throws InterruptedException {
        // A PackageInfo carrying only a package name is enough for the shadow package manager to
        // report that package as installed.
        PackageInfo heytap = new PackageInfo();
        heytap.packageName = "com.heytap.mcs";
        shadowOf(app.getPackageManager()).installPackage(heytap);

        Registrations callback = register();

        assertEquals("OPPO", callback.vendor);
        assertEquals(callback.regId, core.loadRegId("reg_id_oppo"));
    }
}
