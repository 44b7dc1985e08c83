/*
 * A singleton that keeps the application context from start. On each requestUpdates call, it picks
 * the newest last-known fix across the enabled providers and writes five of that fix's values as
 * strings through PrefsUtil. It never subscribes to location updates, so the stored values change
 * only when requestUpdates is called again.
 */
package app.display;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.oaid.impl.StringDecoder;

/**
 * Keeps the device's last known location in the SDK's preferences for ad targeting. It reads the location only with a
 * location permission.
 */
public class LocationTracker {

    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * The holder class loads on the first getInstance, so the tracker is built lazily, once, with
     * thread safety from class loading.
     */
    public static class Holder {
        public static final LocationTracker INSTANCE = new LocationTracker();
    }

    private Context context;

    public static LocationTracker getInstance() {
        return Holder.INSTANCE;
    }

    public void start(Context context) {
        // Keeps the application context, so the static singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        requestUpdates();
    }

    public void requestUpdates() {
        // Before start has run, context is null and the call does nothing.
        if (context == null) {
            return;
        }
        // Either fine or coarse permission is enough. With neither, the stored values stay as they
        // were.
        if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location location = null;
        try {
            // getProviders(true) lists only enabled providers. For example, a gps fix at time 1000
            // and a network fix at time 2000 leave the network fix chosen.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            Logger.logWarn(TAG, e.getMessage(), false);
        }
        // When no provider has a fix, the previously stored values are left as they were.
        if (location == null) {
            return;
        }
        PrefsUtil.putString(ConfigKeys.AppIdConstants.KEY_LONGITUDE, String.valueOf(location.getLongitude()));
        PrefsUtil.putString(ConfigKeys.AppIdConstants.KEY_LATITUDE, String.valueOf(location.getLatitude()));
        PrefsUtil.putString(ConfigKeys.AppIdConstants.KEY_HORIZONTAL_ACCURACY, String.valueOf(location.getAccuracy()));
        PrefsUtil.putString(ConfigKeys.AppIdConstants.KEY_VERTICAL_ACCURACY, String.valueOf(location.getVerticalAccuracyMeters()));
        PrefsUtil.putString(ConfigKeys.AppIdConstants.KEY_ALTITUDE, String.valueOf(location.getAltitude()));
    }
}
