/*
 * Stand-in for the Baidu Mobads SDK's banner listener (each event has an empty default).
 */
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    default void onAdReady(AdView adView) {
    }

    default void onAdFailed(String reason) {
    }

    default void onAdShow(JSONObject info) {
    }

    default void onAdClick(JSONObject info) {
    }

    default void onAdClose(JSONObject info) {
    }
}
