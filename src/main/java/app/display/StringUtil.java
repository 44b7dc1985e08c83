/*
 * Null-safe text checks; isBlank trims first, so "  " is blank but not empty.
 */
package app.display;

/**
 * String checks of the ad SDK.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    // blank, or the text of a null value
    public static boolean isBlankOrNone(String value) {
        // Only the exact lowercase "null" matches; "NULL" does not.
        return isBlank(value) || "null".equals(value);
    }
}
