/*
 * Both digests return lowercase 32-character hex from toHex, or null on any exception, including a
 * missing file, so callers must handle null.
 */
package app.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 hex digests: the cache name of a video url and the check of a cached file.
 */
public class FileHasher {

    public static String getStringMd5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so a large video is hashed without loading it into memory
            // whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        // BigInteger drops leading zero bytes, and %032x pads the result back to 32 digits. For
        // example, a digest starting with byte 0x0f still prints as 0f and not f.
        return String.format("%032x", new BigInteger(1, bytes));
    }
}
