/*
 * Stand-in for the Pangle (TT) ad SDK's TTAdManager (what TTAdSdk.getAdManager() returns).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    private int themeStatus;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * A fixed string, not an SDK version number.
     */
    public String getSDKVersion() {
        return "stand-in";
    }

    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
    }
}
