/*
 * Holds a shared file-name suffix, decoded once when the class loads.
 */
package app.config;

import app.oaid.impl.StringDecoder;

public class Constants {
    public static final String fileSuffix = StringDecoder.decode(new byte[]{}, "");
}
