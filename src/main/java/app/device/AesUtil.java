/*
 * Encrypts strings with a javax.crypto Cipher and returns Base64 text: encrypt converts value and
 * key to bytes with CHARSET, cipher builds the key spec and an IV from buildIv, and the ciphertext
 * goes to Base64Encoder.
 */
package app.device;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.display.Logger;
import app.oaid.impl.StringDecoder;

public class AesUtil {

    public static final String CHARSET = StringDecoder.decode(new byte[]{}, "");

    public static String encrypt(String value, String key) {
        try {
            // A null value or key throws inside the try, so it is logged and null is returned, as
            // for any cipher failure.
            return Base64Encoder.encode(cipher(value.getBytes(CHARSET), key.getBytes(CHARSET), Cipher.ENCRYPT_MODE));
        } catch (Exception e) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + e.getMessage(), true);
        }
        return null;
    }

    public static String buildIv() {
        String first = StringDecoder.decode(new byte[]{}, "");
        String second = StringDecoder.decode(new byte[]{}, "");
        String third = StringDecoder.decode(new byte[]{}, "");
        return first + second + third;
    }

    /**
     * The IV is rebuilt from buildIv on every call, so decrypting with Cipher.DECRYPT_MODE gets
     * the same IV bytes that encryption used.
     */
    public static byte[] cipher(byte[] source, byte[] secret, int flag) throws Exception {
        SecretKeySpec key = new SecretKeySpec(secret, StringDecoder.decode(new byte[]{}, ""));
        String iv = buildIv();
        byte[] ivBytes = iv.getBytes(CHARSET);
        IvParameterSpec vkey = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""));
        cipher.init(flag, key, vkey);
        return cipher.doFinal(source);
    }
}
