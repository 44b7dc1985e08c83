/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 */
package com.tencent.open.utils;

import android.content.Context;

import com.tencent.tauth.Tencent;

public final class SystemUtils {
    /**
     * The action whose listener waits for this request code, or null for another code.
     */
    public static String getActionFromRequestcode(int requestCode) {
        switch (requestCode) {
            case Tencent.REQUEST_LOGIN:
                return "action_login";
            case Tencent.REQUEST_QQ_SHARE:
            case Tencent.REQUEST_QZONE_SHARE:
                return "action_share";
            default:
                return null;
        }
    }

    /**
     * This app's own APK.
     */
    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }
}
