package app.oaid.impl;

/**
 * The ad SDK's hidden strings. Each decoding method returns an empty string: the encoded data is not part of this
 * code, and nothing here decodes it.
 */
public final class StringDecoder {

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

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
