/*
 * Holds the loader's log tag and its error and status texts as static constants, each produced by
 * StringDecoder when the class is initialised. Other code reads them directly. For example,
 * AdFactory passes DEFAULT_MESSAGE with error code 10001 when no ad source can be built.
 */
package ad.loader;

import app.oaid.impl.StringDecoder;

/**
 * The ad SDK's error texts and log tag (hidden).
 */
public final class AdConstants {
    public static final String TAG = StringDecoder.decode(new byte[]{}, "");
    public static final String PREFIX = StringDecoder.decode(new byte[]{}, "");
    public static final String ERROR_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String ERROR_CODE = StringDecoder.decode(new byte[]{}, "");
    public static final String ERROR_SUFFIX = StringDecoder.decode(new byte[]{}, "");
    public static final String BASE_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String DEFAULT_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String CONTEXT_ERROR_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String PARAM_ERROR_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    /**
     * This error code is held as a String, unlike the int codes AdFactory passes to callbacks.
     */
    public static final String EMPTY_ID_ERROR_CODE = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY_ID_ERROR_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String LOAD_FAILED_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String RETRY_ERROR = StringDecoder.decode(new byte[]{}, "");
    public static final String TIMEOUT_MESSAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String TIMEOUT_NO_AD = StringDecoder.decode(new byte[]{}, "");
    public static final String NO_RESULT = StringDecoder.decode(new byte[]{}, "");
    public static final String NON_DEFAULT_MODE = StringDecoder.decode(new byte[]{}, "");
    public static final String ALL_FAILED = StringDecoder.decode(new byte[]{}, "");

    /**
     * The private constructor means the class only groups constants and is never instantiated.
     */
    private AdConstants() {
    }
}
