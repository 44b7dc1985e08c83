/*
 * Checks that the "com.heytap.openid" package is installed with a version code of at least 1, then
 * binds to its identify service with an explicit component and action. Once connected, it looks up
 * the calling app's first signing certificate and hashes it to lower-case hex SHA-1. It then
 * passes the package name, that hash and the type "OUID" to the remote getIdentifier. The hash is
 * kept in signatureHash, so later connections on the same instance reuse it instead of hashing
 * again.
 */
package oaid.vendors;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.heytap.aidl.OpenIdInterface;
import app.oaid.impl.LogUtils;
import app.oaid.callback.OaidSupplier;

import java.security.MessageDigest;

/**
 * Supplies the identifier through a service in the "com.heytap.openid" package, bound by explicit
 * component name. Every result or failure goes to the callback.
 */
public class OppoOpenIdProvider implements OaidSupplier {

    public Context ctx;

    /**
     * Hex SHA-1 of the app's first signing certificate. It stays null until a connection computes
     * it, and once set it is never cleared.
     */
    public String signatureHash;

    public OppoOpenIdProvider(Context context) {
        this.ctx = context;
    }

    @Override
    public boolean isSupported() {
        try {
            PackageInfo packageInfo = this.ctx.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            if (packageInfo == null) {
                return false;
            }
            // Below API 28 (P) the version is read from the int versionCode field; from P onward
            // getLongVersionCode is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return packageInfo.versionCode >= 1;
            }
            return packageInfo.getLongVersionCode() >= 1;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            // Unlike the null check above, a thrown lookup is logged and still counts as
            // supported.
            return true;
        }
    }

    @Override
    public void requestOaid(IdHelper.IdCallback callback) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        boolean bound = this.ctx.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    String packageName = ctx.getPackageName();
                    // A null binder cannot be turned into the interface, so the request fails
                    // early with -1001; the finally below still unbinds.
                    if (iBinder == null) {
                        callback.onError(-1001, "oppo ibinder transform fail");
                        return;
                    }
                    Signature[] signatureArr;
                    try {
                        // Without GET_SIGNATURES the signatures array is not filled in. A failed
                        // lookup leaves signatureArr null, which ends in error -1007.
                        signatureArr = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                    } catch (Exception e) {
                        LogUtils.logError(e.getMessage());
                        signatureArr = null;
                    }
                    // A hash computed by an earlier request is reused.
                    String hash = signatureHash;
                    // Hashing runs only when nothing is cached and at least one signature was
                    // found, and only the first signature is used.
                    if (hash == null && signatureArr != null && signatureArr.length > 0) {
                        byte[] byteArray = signatureArr[0].toByteArray();
                        try {
                            MessageDigest digest = MessageDigest.getInstance("SHA1");
                            if (digest != null) {
                                byteArray = digest.digest(byteArray);
                                StringBuilder sb = new StringBuilder();
                                for (byte b : byteArray) {
                                    // OR-ing with 256 forces three hex digits, and the substring
                                    // keeps the last two. For example, byte 0x0A gives 266, which
                                    // becomes "10a" and then "0a", while byte -1 gives 511, which
                                    // becomes "1ff" and then "ff".
                                    sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                                }
                                hash = sb.toString();
                            }
                        } catch (Exception e) {
                            // If hashing throws, hash stays null and the request ends with -1007
                            // below.
                            LogUtils.logError(e.getMessage());
                        }
                    }
                    signatureHash = hash;
                    if (signatureHash == null) {
                        callback.onError(-1007, "oppo sign error");
                        return;
                    }
                    OpenIdInterface openIdService = OpenIdInterface.OpenIdStub.asInterface(iBinder);
                    // The remote call receives the caller's package name and certificate hash
                    // along with the "OUID" type string.
                    callback.onSuccess(openIdService.getIdentifier(packageName, signatureHash, "OUID"));
                } catch (Exception e) {
                    // Any exception, including a remote failure from getIdentifier, is reported as
                    // -1003 with its stack trace.
                    callback.onError(-1003, "get oppo remote exception:" + Log.getStackTraceString(e));
                } finally {
                    // Unbinding in finally ends the connection after one attempt, so each request
                    // binds again.
                    ctx.unbindService(this);
                }
            }
        }, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // When bindService returns false the connection is never called, so this is the only
            // report for that case.
            callback.onError(-1000, "bind oppo openid service fail");
        }
    }

}
