/*
 * Keeps the application context in a static field for code that has no context of its own. init
 * must run first, or getContext throws NullPointerException.
 */
package app.display;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import app.oaid.impl.StringDecoder;

public final class AppContext {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static void init(@NonNull Context context) {
        // Storing the application context rather than the caller's avoids keeping an activity
        // alive.
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
        }
        return context;
    }
}
