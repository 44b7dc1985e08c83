/*
 * Decodes a fixed set of text constants once, when the class is first initialized, by passing each
 * byte array and key to StringDecoder.decode. The results are exposed as public static final
 * fields, so readers never decode them again.
 */
package ad.loader;

import app.oaid.impl.StringDecoder;

/**
 * Decoded string constants.
 */
public class StringConstants {

    public static final String TEXT_A = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_B = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_C = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_D = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_E = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_F = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_G = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_H = StringDecoder.decode(new byte[]{}, "");
    public static final String TEXT_I = StringDecoder.decode(new byte[]{}, "");

    /**
     * TEXT_J is filled in the same way and during the same class initialization as the others.
     */
    public static final String TEXT_J = StringDecoder.decode(new byte[]{}, "");
}
