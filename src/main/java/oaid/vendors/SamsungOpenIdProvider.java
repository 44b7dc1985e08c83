/*
 * Binds by explicit class name to a service in "com.samsung.android.deviceidservice", turns the
 * binder into the device-id interface and reads the id once, then unbinds. Support means only that
 * the package is installed. A null binder, an empty id, a remote exception and a failed bind each
 * report a different error code to the callback.
 */
package oaid.vendors;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.oaid.impl.LogUtils;
import app.oaid.callback.OaidSupplier;
import app.samsung.aidl.DeviceIdInterface;

public class SamsungOpenIdProvider implements OaidSupplier {

    public Context ctx;

    public SamsungOpenIdProvider(Context context) {
        this.ctx = context;
    }

    @Override
    public boolean isSupported() {
        try {
            // A missing package makes getPackageInfo throw, and the catch turns that into false.
            return this.ctx.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestOaid(IdHelper.IdCallback callback) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        boolean bound = this.ctx.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    DeviceIdInterface deviceIdService;
                    if (iBinder == null) {
                        deviceIdService = null;
                    } else {
                        // queryLocalInterface returns the implementation itself when the service
                        // lives in this process; otherwise a proxy is built to make calls across
                        // processes through the binder.
                        IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                        if (localInterface instanceof DeviceIdInterface) {
                            deviceIdService = (DeviceIdInterface) localInterface;
                        } else {
                            deviceIdService = new DeviceIdInterface.SamsungStub.SamsungProxy(iBinder);
                        }
                    }
                    // deviceIdService can be null here only when the binder itself was null.
                    if (deviceIdService == null) {
                        callback.onError(-1001, "samsung ibinder transform fail");
                        return;
                    }
                    String oaid = deviceIdService.getDeviceId();
                    // A null or empty id counts as failure and is reported as -1002.
                    if (TextUtils.isEmpty(oaid) || oaid.length() == 0) {
                        callback.onError(-1002, "get samsung oaid fail");
                        return;
                    }
                    callback.onSuccess(oaid);
                } catch (RemoteException e) {
                    LogUtils.logError(e.getMessage());
                    callback.onError(-1003, "get oaid remote exception:" + Log.getStackTraceString(e));
                } finally {
                    // Unbinding in finally ends the connection after one read, so each request
                    // binds again.
                    ctx.unbindService(this);
                }
            }
        }, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // When bindService returns false the connection is never called, so this is the only
            // report for that case.
            callback.onError(-1000, "bind samsung openid service fail");
        }
    }
}
