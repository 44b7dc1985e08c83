/*
 * Declares a binder interface whose nested proxy asks a remote service for one id string. The
 * proxy writes the interface token, sends transaction 1 and blocks for the reply, rethrows any
 * remote failure via readException, then returns the reply string after recycling both parcels.
 */
package app.zui.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * zui接口, Gets identifier
 */
public interface ZuiDeviceIdInterface extends IInterface {

    /** ZuiStub */
    abstract class ZuiStub extends Binder implements ZuiDeviceIdInterface {
        /** ZuiProxy 实现类*/
        public static class ZuiProxy implements ZuiDeviceIdInterface {
            public IBinder remote;

            public ZuiProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getZuiDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String res;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(1, data, reply, 0);
                    // readException must run before readString, since a failing remote call puts
                    // an exception header where the string would be.
                    reply.readException();
                    res = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }


    }
}
