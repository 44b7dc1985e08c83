/*
 * Stand-in for the Baidu Mobads SDK's splash listener (each event has an empty default).
 */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    default void onADLoaded() {
    }

    default void onAdFailed(String reason) {
    }

    default void onAdPresent() {
    }

    default void onAdExposed() {
    }

    default void onAdClick() {
    }

    default void onAdDismissed() {
    }
}
