/*
 * Static helpers shared by the ad SDK; the class is never instantiated. toFieldMap walks an
 * object's class chain by reflection into a name-to-value map. parseJson turns text into a
 * JSONObject or null. The dpToPx family converts dp to pixels with rounding, and the aliases all
 * delegate to these three. markUrl and placementSortMap are plain static fields that any caller
 * reads and writes.
 */
package app.oaid.impl;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.display.AppContext;

/**
 * The ad SDK's hidden strings. Each decoding method returns an empty string: the encoded data is not part of this
 * code, and nothing here decodes it. The other members are the SDK's small helpers (fields by reflection, JSON,
 * dp to px, checks) and two values it shares (the ad mark url, the placements' server settings).
 */
public final class StringDecoder {

    public static String markUrl;

    /**
     * A raw Map, so its entries get no type checks; it stays null until assigned.
     */
    public static Map placementSortMap;

    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return "";
    }

    public static String decodeAlt(byte[] data, String key) {
        return "";
    }

    public static String decodeBaseString(byte[] data, String key) {
        return "";
    }

    public static String decodeDownloadString(byte[] data, String key) {
        return "";
    }

    public static String decodeGdtString(byte[] data, String key) {
        return "";
    }

    public static String decodeKey(byte[] data, String key) {
        return "";
    }

    public static String decodeKsString(byte[] data, String key) {
        return "";
    }

    public static String decodeLabel(byte[] data, String key) {
        return "";
    }

    public static String decodeMessage(byte[] data, String key) {
        return "";
    }

    public static String decodeName(byte[] data, String key) {
        return "";
    }

    public static String decodeString(byte[] data, String key) {
        return "";
    }

    public static String decodeText(byte[] data, String key) {
        return "";
    }

    public static String decrypt(byte[] data, String key) {
        return "";
    }

    public static String i(byte[] data, String key) {
        return "";
    }

    // Loads the decoding table; there is none.
    public static void init() {
    }

    /**
     * Whitespace counts as content, so " " gives false.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Returns false for a missing path as well as for a file without execute permission.
     */
    public static boolean isExecutable(String path) {
        return new File(path).canExecute();
    }

    /**
     * Throws a NullPointerException with no message.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Only the null check happens; a non-null value is left untouched.
     */
    public static void preload(Object value) {
        checkNotNull(value);
    }

    // The object's fields (its class's and its superclasses', static ones left out) by name; empty for null.
    public static HashMap<String, Object> toFieldMap(Object object) {
        HashMap<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        // Subclass fields are read first, so a superclass field with the same name is skipped: if
        // both classes declare "id", the map holds the subclass value.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Needed to read private fields; a field that still cannot be read is left out
                    // of the map.
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(object));
                } catch (Exception ignored) {
                }
            }
        }
        return map;
    }

    public static HashMap<String, Object> toMap(Object object) {
        return toFieldMap(object);
    }

    public static HashMap<String, Object> getFieldMap(Object object) {
        return toFieldMap(object);
    }

    // The text as a JSON object; null when it is none.
    public static JSONObject parseJson(String text) {
        if (text == null) {
            return null;
        }
        // Malformed text, or JSON array text such as "[1]", yields null instead of an exception.
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String text) {
        return parseJson(text);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds half up for positive values: 10dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the context AppContext.getContext returns, so that context must be non-null when this
     * runs.
     */
    public static int dpToPx(float dp) {
        return dpToPx(AppContext.getContext(), dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int L(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Width in pixels from the activity's current display metrics, so it follows the present
     * orientation.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
