/*
 * Static facade with a private constructor, so it is never instantiated; every call passes
 * straight to the ABAdSDKManager singleton.
 */
package com.ab.ads.abadinterface;

import android.content.Context;

import ads.callback.AdManagerCallback;

/**
 * The SDK's entry for the app: start, the ad factory of an activity, the device uid.
 */
public final class ABAdSDK {

    private ABAdSDK() {
    }

    /**
     * https is a boxed Boolean and is passed on as given, null included.
     */
    public static void init(Context context, String abAppId, String bPosId, String ttAppId, String ttAppName, String gdtAppId,
                            String bdAppId, String inmobiAppId, String ksAppId, Boolean https, AdManagerCallback callback) {
        ABAdSDKManager.getInstance().init(context, abAppId, bPosId, ttAppId, ttAppName, gdtAppId, bdAppId, inmobiAppId, ksAppId,
                https, callback);
    }

    public static ABAdFactory createAdFactory(Context context) {
        // Goes through the manager the singleton holds, so it relies on that manager being there.
        return ABAdSDKManager.getInstance().getManager().createAdFactory(context);
    }

    public static String getDeviceUid(Context context) {
        return ABAdSDKManager.getInstance().getDeviceUid(context);
    }
}
