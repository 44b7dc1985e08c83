/*
 * Wraps ContextCompat's permission check. For the storage case it asks for the permission through
 * ActivityCompat when the permission is still required and missing.
 */
package app.display;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Whether the app holds a permission.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether an ad's APK may be downloaded to the shared storage; asks for the storage permission where it is
     * still needed (before Android 10) and missing.
     */
    public static boolean checkPermission(Activity activity) {
        // From Android 10 (API 29) onward the write permission is not checked, and the result is
        // always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        // The request is asynchronous: this call still returns false, and the answer arrives in
        // the activity's onRequestPermissionsResult with request code 0, so the caller must try
        // again after a grant.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        return false;
    }
}
