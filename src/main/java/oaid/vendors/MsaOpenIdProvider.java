/*
 * Gets the identifier from services in the "com.mdid.msa" package. It first tries to start one
 * service, then binds to a second by explicit class name and reads the id over the binder once
 * connected. A failed start reports -1008 but does not stop the bind, so one request can report an
 * error and still deliver a success later. Every outcome goes to the callback, and the connection
 * unbinds itself after a single read.
 */
package oaid.vendors;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import app.msa.aidl.MsaIdInterface;
import app.oaid.callback.OaidSupplier;

public class MsaOpenIdProvider implements OaidSupplier {
    public Context ctx;

    public MsaOpenIdProvider(Context context) {
        this.ctx = context;
    }

    @Override
    public boolean isSupported() {
        try {
            // Support means only that the package is installed; a missing package makes
            // getPackageInfo throw, and the catch turns that into false.
            return this.ctx.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestOaid(IdHelper.IdCallback callback) {
        try {
            Intent intent = new Intent("com.bun.msa.action.start.service");
            intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
            intent.putExtra("com.bun.msa.param.pkgname", this.ctx.getPackageName());
            intent.putExtra("com.bun.msa.param.runinset", true);
            this.ctx.startService(intent);
        } catch (Exception e) {
            // No return here: after reporting the failed start, the code falls through and still
            // attempts the bind below.
            callback.onError(-1008, "msa start service fail,but keep try to get oaid");
        }
        final Intent bindIntent = new Intent("com.bun.msa.action.bindto.service");
        bindIntent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        bindIntent.putExtra("com.bun.msa.param.pkgname", this.ctx.getPackageName());
        boolean bound = this.ctx.bindService(bindIntent, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    MsaIdInterface msaIdService = MsaIdInterface.MsaStub.asInterface(iBinder);
                    // getOaid is a remote call made on the thread that delivers
                    // onServiceConnected; any exception it throws is reported as -1003 with its
                    // stack trace.
                    callback.onSuccess(msaIdService.getOaid());
                } catch (Exception e) {
                    callback.onError(-1003, "get oaid remote exception:" + Log.getStackTraceString(e));
                } finally {
                    // Unbinding in finally drops the connection after one read, whether it
                    // succeeded or failed, so each request binds afresh.
                    ctx.unbindService(this);
                }
            }
        }, Context.BIND_AUTO_CREATE);
        // When bindService returns false the connection is never called, so this is the only
        // report for that case.
        if (!bound) {
            callback.onError(-1000, "bind msa openid service fail");
        }
    }

}
