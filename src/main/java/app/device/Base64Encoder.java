/*
 * Encodes bytes as Base64-style text using a 64-entry alphabet from StringDecoder. Each full group
 * of 3 input bytes is packed into a 24-bit value and emitted as 4 characters, one per 6-bit slice.
 * A trailing 1- or 2-byte remainder gives 2 or 3 characters plus a padding string from
 * StringDecoder.
 */
package app.device;

import app.oaid.impl.StringDecoder;

/**
 * Base64编码器
 */
public class Base64Encoder {

    /**
     * Indices into this array reach 63, so the decoded string must have at least 64 characters.
     */
    public final static char[] alphabet =
            StringDecoder.decode(new byte[]{}, "").toCharArray();

    public static String encode(byte[] data) {
        int len = data.length;
        StringBuffer out = new StringBuffer((len * 3) / 2);
        // 3 bytes encode to 4 chars.
        int offset = 0;
        int end = len - 3;
        int pos = 0;
        int lineLen = 0;
        while (pos <= end) {
            // Masking with 255 stops negative bytes from sign-extending. Example: bytes 0x4D 0x61
            // 0x6E give d=0x4D616E, whose 6-bit slices are 19, 22, 5 and 46.
            int d = ((((int) data[pos]) & 255) << 16) | ((((int) data[pos + 1]) & 255) << 8) | (((int) data[pos + 2]) & 255);
            out.append(alphabet[(d >> 18) & 63]);
            out.append(alphabet[(d >> 12) & 63]);
            out.append(alphabet[(d >> 6) & 63]);
            out.append(alphabet[d & 63]);
            pos += 3;
            int nextLineLen = lineLen + 1;
            if (lineLen >= 14) {
                out.append("");
                lineLen = 0;
            } else {
                lineLen = nextLineLen;
            }
        }
        // Example: with len=5, end is 2, so the loop stops with pos=3, which equals len-2. That
        // selects the two-byte branch, emitting three characters and padding.
        if (pos == offset + len - 2) {
            int d = ((((int) data[pos]) & 255) << 16) | ((((int) data[pos + 1]) & 255) << 8);
            out.append(alphabet[(d >> 18) & 63]);
            out.append(alphabet[(d >> 12) & 63]);
            out.append(alphabet[(d >> 6) & 63]);
            out.append(StringDecoder.decode(new byte[]{}, ""));
        } else if (pos == offset + len - 1) {
            int d = (((int) data[pos]) & 255) << 16;
            out.append(alphabet[(d >> 18) & 63]);
            out.append(alphabet[(d >> 12) & 63]);
            out.append(StringDecoder.decode(new byte[]{}, ""));
        }
        return out.toString();
    }
}
