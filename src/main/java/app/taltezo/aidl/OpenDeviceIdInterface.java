/*
 * Declares a binder interface whose nested proxy asks a remote service for an id string. The proxy
 * wraps an IBinder, writes the interface token, sends transaction 1 synchronously, rethrows any
 * remote exception through readException and returns the string from the reply.
 */
package app.taltezo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OpenDeviceIdentifierService 接口
 */
public interface OpenDeviceIdInterface extends IInterface {

    /** TaltezoStub 内部类*/
    abstract class TaltezoStub extends Binder implements OpenDeviceIdInterface {

        /** Proxy 内部类*/
        public static class TaltezoProxy implements OpenDeviceIdInterface {
            public IBinder remote;

            public TaltezoProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Both parcels come from the shared pool and are recycled in finally whether or not
             * the call throws.
             */
            public String getOpenDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String res;
                try {
                    data.writeInterfaceToken("com.taltezo.opendevice.aidl.OpenDeviceIdentifierService");
                    // Nothing follows the token, so the request for code 1 is the token alone.
                    this.remote.transact(1, data, reply, 0);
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
