/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.comm.managers.GDTAdSdk: init keeps the app id; the ads of
 * this stand-in answer locally.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    /**
     * Only keeps the app id, and nothing here reads it; the context is ignored, while the real
     * init sets up the SDK with it before any ad can load.
     */
    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
