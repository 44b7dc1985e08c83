/*
 * Stand-in for the Baidu Mobads SDK's express interstitial listener (each event has an empty default).
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADLoaded() {
    }

    default void onAdFailed(int errorCode, String message) {
    }

    default void onADExposed() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }
}
