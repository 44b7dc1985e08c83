/*
 * An eager singleton with three lookups. Each takes the Context per call, so nothing is cached and
 * every value is read fresh.
 */
package app.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Telephony ids: the IMEI (READ_PHONE_STATE, older Android only), the Android id, the network operator.
 */
public class DeviceIdentityManager {

    private static final DeviceIdentityManager instance = new DeviceIdentityManager();

    public static DeviceIdentityManager getInstance() {
        return instance;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId(Context context) {
        // Without READ_PHONE_STATE, or where the platform refuses the call, getDeviceId throws
        // SecurityException, which is caught here and turned into null.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getDeviceIdentifier(Context context) {
        // Settings.Secure.ANDROID_ID; on Android 8 and later its value differs per app signing key
        // and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the MCC+MNC digits, e.g. "31026" is MCC 310 and MNC 26. The value can be empty
        // when the device is not registered on a network, and it is null when there is no
        // TelephonyManager.
        return manager == null ? null : manager.getNetworkOperator();
    }
}
