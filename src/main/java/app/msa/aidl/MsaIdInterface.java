/*
 * Declares a binder contract for four calls, a support flag, an id string, a tracking-limit flag
 * and a shutdown, with a stub that serves them and a proxy for callers. The stub maps transaction
 * codes 1 to 4 onto those calls in that order, checking the descriptor token before each, and
 * sends booleans as ints. asInterface returns the stub when one is registered in the same process,
 * else a proxy. The proxy sends only transaction 2 over the binder; its other methods answer
 * locally.
 */
package app.msa.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Msa idInterface 接口, 用于从msa中获取oaid */
public interface MsaIdInterface extends IInterface {

    // 是否支持
    boolean isSupported();

    // 是否限制追踪
    boolean isTrackingLimited();

    // 获取oaid
    String getOaid() throws RemoteException;

    // 关闭服务
     void shutdown();

    /** Stub */
    abstract class MsaStub extends Binder implements MsaIdInterface {

        public MsaStub() {
            // Attaching under the descriptor lets asInterface return this object directly for an
            // in-process caller instead of building a proxy.
            this.attachInterface(this, "com.bun.lib.MsaIdInterface");
        }

        /** 本进程的 Stub 直接返回, 否则经 MsaProxy 调用远程服务 */
        public static MsaIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (local instanceof MsaIdInterface) {
                return (MsaIdInterface) local;
            }
            return new MsaProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query from the framework with the same string the proxy
                // writes as its token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.bun.lib.MsaIdInterface");
                    return true;
                case 1:
                    data.enforceInterface("com.bun.lib.MsaIdInterface");
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    // Booleans go out as an int, true as 1 and false as 0, so a reader must read
                    // an int at this position.
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.bun.lib.MsaIdInterface");
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 3:
                    data.enforceInterface("com.bun.lib.MsaIdInterface");
                    boolean isTrackingLimited = isTrackingLimited();
                    reply.writeNoException();
                    reply.writeInt(isTrackingLimited ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.bun.lib.MsaIdInterface");
                    this.shutdown();
                    // Even with no result, the no-exception marker is written so a caller's
                    // readException finds a well-formed reply.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Proxy 实现类*/
        @SuppressWarnings("UnusedDeclaration")
        public static class MsaProxy implements MsaIdInterface {
            public IBinder remote;

            public MsaProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns false without contacting the remote side; only getOaid crosses the binder.
             */
            public boolean isSupported() {
                return false;
            }

            public boolean isTrackingLimited() {
                return false;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Transaction 2 is getOaid, as MsaStub.onTransact reads it.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void shutdown() {

            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
