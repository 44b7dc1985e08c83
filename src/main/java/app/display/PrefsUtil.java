/*
 * Every call fetches the SharedPreferences file prefsName from AppContext's context, so AppContext
 * must already hold a context. Writes use apply, which updates memory at once and saves to disk in
 * the background, so a read right after a put sees the new value.
 */
package app.display;

import android.content.Context;
import android.content.SharedPreferences;

import app.oaid.impl.StringDecoder;

/**
 * The ad SDK's SharedPreferences (file {@link #prefsName}) on the application context.
 */
public final class PrefsUtil {

    public static final String prefsName = StringDecoder.decode(new byte[]{}, "");

    private PrefsUtil() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // Returns null when the key is missing.
        return prefs().getString(key, null);
    }

    // "" when the key is not set
    public static String getStringOrEmpty(String key) {
        return getStringOrDefault(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * If the key holds a value of another type, such as a String, getBoolean throws
     * ClassCastException instead of returning the default.
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static boolean getBooleanOrFalse(String key) {
        return getBooleanOrDefault(key, false);
    }
}
