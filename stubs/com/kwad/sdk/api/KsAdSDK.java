/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK: init succeeds for a config with an app id; the load
 * manager answers locally.
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static String appId;

    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.appId == null || config.appId.trim().isEmpty()) {
            return false;
        }
        appId = config.appId;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * The real SDK returns its version string; this stub always returns the same fixed text.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
