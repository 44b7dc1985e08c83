package app.display;

import app.oaid.impl.StringDecoder;

/**
 * Names of the ad SDK's preferences (hidden).
 */
public final class ConfigKeys {

    public static final String FILE_PREFIX = StringDecoder.decode(new byte[]{}, "");
    public static final String QR_MAP_KEY = StringDecoder.decode(new byte[]{}, "");
    // the server's gate flags, stored at each config response
    public static final String KEY_REPORT_GATE = AppIdConstants.mySelfKey;
    public static final String KEY_REPORT_GATE_EXTRA = AppIdConstants.apiKey;

    // the id given to init with the app id
    public static String appId;

    private ConfigKeys() {
    }

    public static void applyAppId(String id) {
        appId = id;
    }

    public static final class AppIdConstants {
        public static final String appIdKey = StringDecoder.decode(new byte[]{}, "");
        // the app id stored at init, read by the loaders and factories
        public static final String appId = appIdKey;
        public static final String APP_ID = appIdKey;
        public static final String APP_ID_KEY = appIdKey;
        public static final String APP_KEY = appIdKey;
        public static final String KEY_APP_ID = appIdKey;
        public static final String REPORT_KEY = appIdKey;
        public static final String appVersionKey = StringDecoder.decode(new byte[]{}, "");
        public static final String imeiKey = StringDecoder.decode(new byte[]{}, "");
        public static final String osReleaseKey = StringDecoder.decode(new byte[]{}, "");
        public static final String uidKey = StringDecoder.decode(new byte[]{}, "");
        public static final String deviceIdKey = StringDecoder.decode(new byte[]{}, "");
        public static final String totalStorageKey = StringDecoder.decode(new byte[]{}, "");
        public static final String uptimeKey = StringDecoder.decode(new byte[]{}, "");
        public static final String osVersionKey = StringDecoder.decode(new byte[]{}, "");
        public static final String totalMemoryKey = StringDecoder.decode(new byte[]{}, "");
        public static final String configJsonKey = StringDecoder.decode(new byte[]{}, "");
        public static final String markUrlKey = StringDecoder.decode(new byte[]{}, "");
        public static final String sdkEnabledKey = StringDecoder.decode(new byte[]{}, "");
        public static final String mySelfKey = StringDecoder.decode(new byte[]{}, "");
        public static final String apiKey = StringDecoder.decode(new byte[]{}, "");
        public static final String qrCacheKey = StringDecoder.decode(new byte[]{}, "");
        public static final String adCacheKey = StringDecoder.decode(new byte[]{}, "");
        public static final String videoCacheTimeKey = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_LONGITUDE = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_LATITUDE = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_HORIZONTAL_ACCURACY = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_VERTICAL_ACCURACY = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_ALTITUDE = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_CITY = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_REGION = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_LOCATION_DESC = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_MAPPING_PROVIDER = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_DEVICE_CODE = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_OPERATOR = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_IS_ROOT = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_DEVICE_EXTRA = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_SYSTEM_EXTRA = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_HARDWARE_EXTRA = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_SOFTWARE_EXTRA = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_RUNTIME_EXTRA = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY_APP_CONFIG = StringDecoder.decode(new byte[]{}, "");

        private AppIdConstants() {
        }
    }
}
