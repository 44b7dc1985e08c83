/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): Logger (disablePushFileLog, setLogger). */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    /** The push file log is off. */
    private static boolean sDisablePushLog;
    private static LoggerInterface sUserLogger;

    public static void disablePushFileLog(Context context) {
        // Only sets a flag that nothing reads in this stub, while the SDK's call stops it writing
        // its push log files.
        sDisablePushLog = true;
    }

    /** The app's logger takes the SDK's log. */
    public static void setLogger(Context context, LoggerInterface logger) {
        sUserLogger = logger;
    }

    /** The SDK's log: to the app's logger, else Logcat. */
    static void log(String content, Throwable t) {
        if (sUserLogger != null) {
            sUserLogger.log(content, t);
        } else {
            Log.w("MiPush", content, t);
        }
    }
}
