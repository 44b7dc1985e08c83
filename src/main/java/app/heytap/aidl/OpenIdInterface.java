/*
 * Declares a binder contract that takes three strings and returns one identifier string, with a
 * stub for the serving side and a proxy for callers. A caller turns an IBinder into the interface
 * through asInterface, which returns the in-process stub when one is registered under the
 * descriptor and otherwise wraps the binder in a proxy. The proxy writes the token and the three
 * arguments, sends transaction 1, and the stub's onTransact checks the token, reads the arguments
 * in the same order and writes back the result.
 */
package app.heytap.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OPPO OpenID 接口, Gets identifier
 *
 */
public interface OpenIdInterface extends IInterface {

    String getIdentifier(String first, String second, String third) throws RemoteException;


    abstract class OpenIdStub extends Binder implements OpenIdInterface {

        /** OPPO OpenIdStub */
        public OpenIdStub() {
            // Registering itself under the descriptor is what lets queryLocalInterface in
            // asInterface find this object when caller and service share a process.
            this.attachInterface(this, "com.heytap.openid.IOpenID");
        }

        /** 本进程的 Stub 直接返回, 否则经 OpenIdProxy 调用远程服务 */
        public static OpenIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (local instanceof OpenIdInterface) {
                return (OpenIdInterface) local;
            }
            return new OpenIdProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel parcelData, Parcel parcelReply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    parcelReply.writeString("com.heytap.openid.IOpenID");
                    return true;
                case 1:
                    parcelData.enforceInterface("com.heytap.openid.IOpenID");
                    // The three reads must follow the proxy's write order; swapping either side
                    // would hand the arguments to the wrong parameters.
                    String first = parcelData.readString();
                    String second = parcelData.readString();
                    String third = parcelData.readString();
                    String identifier = getIdentifier(first, second, third);
                    // The no-exception marker must come before the result, because the proxy calls
                    // readException before readString.
                    parcelReply.writeNoException();
                    parcelReply.writeString(identifier);
                    return true;
                default:
                    return super.onTransact(code, parcelData, parcelReply, flags);
            }
        }

        /** OPPO 代理实现类 */
        public static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            @SuppressWarnings("all")
            public String getIdentifier(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
