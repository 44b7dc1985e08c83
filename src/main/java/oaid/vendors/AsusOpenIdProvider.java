/*
 * isSupported only checks that the service package is installed. requestOaid binds to the service,
 * reads the id once when connected and unbinds in every case. Errors carry a code: -1000 bind
 * refused, -1002 empty id, -1003 remote call threw.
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
import app.asus.aidl.SupplementaryDidInterface;

/**
 * Reads the identifier from the ASUS supplementary device id service ("com.asus.msa.SupplementaryDID")
 * through SupplementaryDidInterface. Every outcome reaches the callback as either onSuccess or onError.
 */
public class AsusOpenIdProvider implements OaidSupplier {

    public Context ctx;

    public AsusOpenIdProvider(Context context) {
        this.ctx = context;
    }

    @Override
    public boolean isSupported() {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which becomes
            // false here.
            return this.ctx.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestOaid(IdHelper.IdCallback callback) {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setClassName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
        // BIND_AUTO_CREATE starts the service if needed; the result comes later, on the main
        // thread, in onServiceConnected, not during this call.
        boolean bound = this.ctx.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    String oaid = new SupplementaryDidInterface.AsusStub.AsusProxy(iBinder).getSupplementaryDid();
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onError(-1002, "get asus oaid fail");
                        return;
                    }
                    callback.onSuccess(oaid);
                } catch (Exception e) {
                    callback.onError(-1003, "get oaid remote exception:" + Log.getStackTraceString(e));
                } finally {
                    // Runs after success, empty id and exception alike, so the binding is released
                    // once the single read is done.
                    ctx.unbindService(this);
                }
            }
        }, Context.BIND_AUTO_CREATE);
        // A refused bind never reaches onServiceConnected, so this is the only report in that
        // case.
        if (!bound) {
            callback.onError(-1000, "bind asus openid service fail");
        }
    }
}
