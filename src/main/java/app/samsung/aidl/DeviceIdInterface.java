/*
 * Declares a binder interface whose single call returns a device id string, with a nested proxy
 * that performs it over an IBinder. The proxy writes the interface token, sends transaction 1 and
 * waits, lets readException rethrow a remote failure, and returns the reply string.
 */
package app.samsung.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 三星设备接口 Id 接口
 *
 */
public interface DeviceIdInterface extends IInterface {

    String getDeviceId() throws RemoteException;

    /**
     * Samsung 接口 Stub
     */
    abstract class SamsungStub extends Binder implements DeviceIdInterface {

        /** 代理实现类 */
        public static class SamsungProxy implements DeviceIdInterface {
            public IBinder remote;

            public SamsungProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String res;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The result is read before the finally block recycles the reply; reading
                    // after recycling would read a parcel already returned to the pool.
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
