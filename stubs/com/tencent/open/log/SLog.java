/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * Writes to android.util.Log.
 */
package com.tencent.open.log;

import android.util.Log;

public final class SLog {
    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
