/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.AdSettings: the version of this stand-in.
 */
package com.baidu.mobads.sdk.api;

public class AdSettings {

    /**
     * A fixed string; the Baidu SDK gives its version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
