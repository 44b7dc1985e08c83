/*
 * ABAdSDK.createAdFactory reaches this through ABAdSDKManager.getInstance().getManager().
 */
package com.ab.ads.abadinterface;

import android.content.Context;

/**
 * Given to the app when the SDK is ready; makes the ad factory of an activity.
 */
public interface ABAdManager {
    ABAdFactory createAdFactory(Context context);
}
