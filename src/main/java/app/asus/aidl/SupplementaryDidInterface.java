/*
 * Declares a binder interface whose nested proxy reads a single string from a remote service. The
 * proxy wraps an IBinder, writes only the interface token, sends transaction 1, rethrows any
 * exception the remote side reported and returns the string from the reply.
 */
package app.asus.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 华硕
 * AIDL 接口
 */
public interface SupplementaryDidInterface extends IInterface {

    /**
     * 华硕
     * AIDL 接口, Abstract 实现类
     */
    abstract class AsusStub extends Binder implements SupplementaryDidInterface {

        /** 华硕 Proxy 实现类*/
        public static class AsusProxy implements SupplementaryDidInterface {

            public IBinder remote;

            public AsusProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getSupplementaryDid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    // Flags 0 makes this a blocking call that waits for the reply parcel to be
                    // filled.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
