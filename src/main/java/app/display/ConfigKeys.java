/*
 * Holds the preference key strings that the ad SDK reads and writes through PrefsUtil, plus the
 * app id given at init in a static field. Most keys equal their own name, so each names a separate
 * preference entry. All the app id aliases share appIdKey's value, and the two gate keys reuse
 * mySelfKey and apiKey. Writing through any alias therefore overwrites the same stored entry as
 * its twin.
 */
package app.display;

import app.oaid.impl.StringDecoder;

/**
 * Names of the ad SDK's preferences, one key per value, and the prefix of its downloaded files (hidden).
 */
public final class ConfigKeys {

    public static final String FILE_PREFIX = StringDecoder.decode(new byte[]{}, "");
    public static final String QR_MAP_KEY = "QR_MAP_KEY";
    // the server's gate flags, stored at each config response
    public static final String KEY_REPORT_GATE = AppIdConstants.mySelfKey;
    /**
     * Same string as AppIdConstants.apiKey, so both names hit one entry.
     */
    public static final String KEY_REPORT_GATE_EXTRA = AppIdConstants.apiKey;

    // the id given to init with the app id
    public static String appId;

    private ConfigKeys() {
    }

    public static void applyAppId(String id) {
        appId = id;
    }

    /**
     * String constants only; each value is the key under which PrefsUtil stores the matching
     * setting.
     */
    public static final class AppIdConstants {
        public static final String appIdKey = "appIdKey";
        // the app id stored at init, read by the loaders and factories
        public static final String appId = appIdKey;
        public static final String APP_ID = appIdKey;
        public static final String APP_ID_KEY = appIdKey;
        public static final String APP_KEY = appIdKey;
        public static final String KEY_APP_ID = appIdKey;
        public static final String REPORT_KEY = appIdKey;
        public static final String appVersionKey = "appVersionKey";
        public static final String imeiKey = "imeiKey";
        public static final String osReleaseKey = "osReleaseKey";
        public static final String uidKey = "uidKey";
        public static final String deviceIdKey = "deviceIdKey";
        public static final String totalStorageKey = "totalStorageKey";
        public static final String uptimeKey = "uptimeKey";
        public static final String osVersionKey = "osVersionKey";
        public static final String totalMemoryKey = "totalMemoryKey";
        public static final String configJsonKey = "configJsonKey";
        public static final String markUrlKey = "markUrlKey";
        public static final String sdkEnabledKey = "sdkEnabledKey";
        public static final String mySelfKey = "mySelfKey";
        public static final String apiKey = "apiKey";
        public static final String qrCacheKey = "qrCacheKey";
        public static final String adCacheKey = "adCacheKey";
        public static final String videoCacheTimeKey = "videoCacheTimeKey";
        /**
         * LocationTracker writes these location keys as String.valueOf of doubles and floats, so
         * readers must parse the text back, e.g. "116.4".
         */
        public static final String KEY_LONGITUDE = "KEY_LONGITUDE";
        public static final String KEY_LATITUDE = "KEY_LATITUDE";
        public static final String KEY_HORIZONTAL_ACCURACY = "KEY_HORIZONTAL_ACCURACY";
        public static final String KEY_VERTICAL_ACCURACY = "KEY_VERTICAL_ACCURACY";
        public static final String KEY_ALTITUDE = "KEY_ALTITUDE";
        public static final String KEY_CITY = "KEY_CITY";
        public static final String KEY_REGION = "KEY_REGION";
        public static final String KEY_LOCATION_DESC = "KEY_LOCATION_DESC";
        public static final String KEY_MAPPING_PROVIDER = "KEY_MAPPING_PROVIDER";
        public static final String KEY_DEVICE_CODE = "KEY_DEVICE_CODE";
        public static final String KEY_OPERATOR = "KEY_OPERATOR";
        public static final String KEY_IS_ROOT = "KEY_IS_ROOT";
        public static final String KEY_DEVICE_EXTRA = "KEY_DEVICE_EXTRA";
        public static final String KEY_SYSTEM_EXTRA = "KEY_SYSTEM_EXTRA";
        public static final String KEY_HARDWARE_EXTRA = "KEY_HARDWARE_EXTRA";
        public static final String KEY_SOFTWARE_EXTRA = "KEY_SOFTWARE_EXTRA";
        public static final String KEY_RUNTIME_EXTRA = "KEY_RUNTIME_EXTRA";
        public static final String KEY_APP_CONFIG = "KEY_APP_CONFIG";

        private AppIdConstants() {
        }
    }
}
