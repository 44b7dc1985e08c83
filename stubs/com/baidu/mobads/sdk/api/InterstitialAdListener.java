/*
 * Stand-in for the Baidu Mobads SDK's interstitial listener (each event has an empty default).
 */
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    default void onAdReady() {
    }

    default void onAdFailed(String reason) {
    }

    default void onAdPresent() {
    }

    default void onAdClick(InterstitialAd ad) {
    }

    default void onAdDismissed() {
    }
}
