/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * The application context given to Tencent.createInstance.
 */
package com.tencent.open.utils;

import android.content.Context;

public final class Global {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Global.context = context;
    }
}
