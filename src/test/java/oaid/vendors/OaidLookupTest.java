/*
 * Hosts fake vendor identifier services through Robolectric's bindService mapping and checks what
 * reaches OaidManager's callbacks, to which setUp subscribes the received list. The MSA tests run
 * IdHelper.loadDefault with an IdCallbackAdapter on the shared manager and then idle the main
 * looper. They expect one callback per lookup: the service's id, or an empty id when the service
 * throws or cannot be bound. The OPPO test calls OppoOpenIdProvider twice directly and expects
 * both requests answered.
 */
package oaid.vendors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.heytap.aidl.OpenIdInterface;
import app.msa.aidl.MsaIdInterface;
import app.oaid.impl.IdCallbackAdapter;
import app.oaid.impl.OaidManager;
import io.app.common.system.device.DeviceIds;

/** The OAID lookup as AppInitializer starts it, against an MSA service that this test hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidLookupTest {

    /**
     * bindService calls for this component get whatever binder the test registers for it.
     */
    private static final ComponentName MSA_SERVICE =
            new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");

    private static final ComponentName OPPO_SERVICE =
            new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        // Dropping the static instance before getInstance() lets each test subscribe received on a
        // manager of its own.
        OaidManager.instance = null;
        OaidManager.getInstance().callbacks.add(received::add);
        PackageInfo msa = new PackageInfo();
        msa.packageName = "com.mdid.msa";
        // The MSA vendor package is made to look installed.
        shadowOf(app.getPackageManager()).installPackage(msa);
    }

    /** The MSA service as the vendor hosts it, answering through the tree's Stub. */
    private static MsaIdInterface.MsaStub msaService(String oaid) {
        return new MsaIdInterface.MsaStub() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public boolean isTrackingLimited() {
                return false;
            }

            @Override
            public String getOaid() {
                // With no id given, getOaid throws SecurityException; failingServiceGivesAnEmptyId
                // relies on this.
                if (oaid == null) {
                    throw new SecurityException("caller not allowed");
                }
                return oaid;
            }

            @Override
            public void shutdown() {
            }

            @Override
            public IBinder asBinder() {
                // The stub is its own binder.
                return this;
            }
        };
    }

    /** A binder of another process: no local interface, calls arrive as transactions. */
    private static Binder remote(Binder service) {
        // This Binder has no local interface attached, so queryLocalInterface gives null and the
        // client has to marshal each call into a Parcel. onTransact passes the parcels unchanged
        // to the stub's transact, which unpacks and answers them as a service in another process
        // would.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    private void lookUp() {
        new IdHelper(new IdCallbackAdapter(OaidManager.getInstance())).loadDefault(app);
        // Robolectric delivers the service connection through the main looper, so idling it
        // carries the lookup through to its callbacks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void msaServiceIdReachesTheListenersAndDeviceIds() {
        shadowOf(app).setComponentNameAndServiceForBindService(MSA_SERVICE, remote(msaService("a1b2-c3d4")));
        // DeviceIds is set up on the app before the lookup, so its getOaid can be checked
        // afterwards.
        DeviceIds.getInstance().init(app);
        lookUp();
        assertEquals(List.of("a1b2-c3d4"), received);
        assertEquals("a1b2-c3d4", OaidManager.getInstance().oaid);
        assertEquals("a1b2-c3d4", DeviceIds.getInstance().getOaid());
    }

    @Test
    public void oppoServiceAnswersEveryRequest() {
        // Gives the app's own package a signature, which the provider needs in order to compute
        // the sha1 it sends.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        shadowOf(app).setComponentNameAndServiceForBindService(OPPO_SERVICE, remote(new OpenIdInterface.OpenIdStub() {
            @Override
            public String getIdentifier(String pkg, String sha1, String type) {
                // Echoes the type and the sha1's length. OUID-40 below means the provider asked
                // for OUID with a 40-character sha1, the length of a SHA-1 digest in hex (20
                // bytes, two characters each).
                return type + "-" + sha1.length();
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        }));
        OppoOpenIdProvider oppo = new OppoOpenIdProvider(app);
        // Two requests on one provider must both be answered, so received gets two entries.
        oppo.requestOaid(new IdCallbackAdapter(OaidManager.getInstance()));
        oppo.requestOaid(new IdCallbackAdapter(OaidManager.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("OUID-40", "OUID-40"), received);
    }

    @Test
    public void failingServiceGivesAnEmptyId() {
        // Registered without remote(), and its getOaid throws; the lookup must still call back
        // once, with an empty id.
        shadowOf(app).setComponentNameAndServiceForBindService(MSA_SERVICE, msaService(null));
        lookUp();
        assertEquals(List.of(""), received);
    }

    @Test
    public void serviceThatCannotBeBoundGivesAnEmptyId() {
        // bindService now returns false for the MSA component; the lookup must still call back
        // once, with an empty id.
        shadowOf(app).declareComponentUnbindable(MSA_SERVICE);
        lookUp();
        assertEquals(List.of(""), received);
    }
}
