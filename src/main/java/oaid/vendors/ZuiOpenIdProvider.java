/*
 * isSupported looks only for the installed service package. requestOaid binds by explicit
 * component, reads the id once on connection and always unbinds afterwards. Codes tell failures
 * apart: -1000 for a refused bind, -1002 for an empty id, -1003 for a throwing remote call.
 */
package oaid.vendors;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.oaid.callback.OaidSupplier;
import app.zui.aidl.ZuiDeviceIdInterface;

/**
 * Reads the identifier from the ZUI device id service ("com.zui.deviceidservice") through
 * ZuiDeviceIdInterface. Every outcome reaches the callback as either onSuccess or onError.
 */
public class ZuiOpenIdProvider implements OaidSupplier {

    public Context ctx;

    public ZuiOpenIdProvider(Context context) {
        this.ctx = context;
    }

    @Override
    public boolean isSupported() {
        try {
            // getPackageInfo throws for an absent package; the catch maps that, and any other
            // exception, to false.
            return this.ctx.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestOaid(IdHelper.IdCallback callback) {
        // Only the component is named, no action; binding needs an explicit intent on current
        // Android versions.
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        boolean bound = this.ctx.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    String oaid = new ZuiDeviceIdInterface.ZuiStub.ZuiProxy(iBinder).getZuiDeviceId();
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onError(-1002, "get zui oaid fail");
                        return;
                    }
                    callback.onSuccess(oaid);
                } catch (Exception e) {
                    callback.onError(-1003, "get oaid remote exception:" + Log.getStackTraceString(e));
                } finally {
                    // The finally clause releases the binding on every path, including the early
                    // return for an empty id.
                    ctx.unbindService(this);
                }
            }
        }, Context.BIND_AUTO_CREATE);
        // When bindService returns false no connection callback arrives, so this is the only
        // report.
        if (!bound) {
            callback.onError(-1000, "bind zui openid service fail");
        }
    }
}
