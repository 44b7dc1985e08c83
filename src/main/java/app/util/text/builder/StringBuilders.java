/*
 * Static helpers that build or extend a StringBuilder and return text; most of them append to the
 * builder they are given, which changes it for the caller.
 */
package app.util.text.builder;

import java.io.File;

import app.oaid.impl.StringDecoder;
import sdk.ad.loader.source.AdSourceType;

/**
 * StringBuilder shortcuts of the ad SDK.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String text) {
        // A null text appends the four characters "null".
        return new StringBuilder().append(text);
    }

    public static StringBuilder withInt(int value) {
        return new StringBuilder().append(value);
    }

    // Appends a hidden string and returns the whole text.
    public static String appendDecoded(byte[] data, String key, StringBuilder builder) {
        // Changes the passed builder too, and the returned string includes everything the builder
        // held before.
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    // Appends the platform's id and the text and returns the whole text.
    public static String appendPlatform(AdSourceType platform, StringBuilder builder, String text) {
        return builder.append(platform.getPlatformType()).append(text).toString();
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Uses a fresh builder; value goes through String.valueOf, so null becomes "null".
     */
    public static String join(Object value, String first, String second, String third) {
        return new StringBuilder().append(value).append(first).append(second).append(third).toString();
    }

    /**
     * The separator comes before the name: builder "a" with "/" and "b" gives "a/b".
     */
    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
