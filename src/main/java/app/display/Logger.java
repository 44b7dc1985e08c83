/*
 * Each level method logs only when the static level is at or below that level's android.util.Log
 * priority. For example, level WARN (5) lets warn and error through and drops verbose, debug and
 * info. The show flag is passed along but plays no part in that choice.
 */
package app.display;

import android.util.Log;

/**
 * The ad SDK's log: messages at or above {@link #level} go to android.util.Log. The trace forms log under the
 * SDK's own tag.
 */
public final class Logger {

    private static final String TAG = "ABSDK";

    /**
     * Public and mutable. It starts at VERBOSE, so every message is logged until something raises
     * it.
     */
    public static int level = Log.VERBOSE;

    private Logger() {
    }

    public static void logVerbose(String tag, String msg, boolean show) {
        if (level <= Log.VERBOSE) Log.v(tag, msg);
    }

    public static void logDebug(String tag, String msg, boolean show) {
        if (level <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg, boolean show) {
        if (level <= Log.INFO) Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg, boolean show) {
        if (level <= Log.WARN) Log.w(tag, msg);
    }

    public static void logError(String tag, String msg, boolean show) {
        if (level <= Log.ERROR) Log.e(tag, msg);
    }

    public static void logVerboseTrace(String msg, boolean show) {
        logVerbose(TAG, msg, show);
    }

    public static void logWarnTrace(String msg, boolean show) {
        logWarn(TAG, msg, show);
    }

    public static void logErrorTrace(String msg, boolean show) {
        logError(TAG, msg, show);
    }

    public static void logException(String msg, boolean show) {
        // Produces the same output as logErrorTrace.
        logError(TAG, msg, show);
    }
}
