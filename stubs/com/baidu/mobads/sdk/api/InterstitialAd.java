/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.InterstitialAd. loadAd answers on the main thread: a
 * blank place id fails through onAdFailed, else onAdReady. showAd presents it, then it is dismissed.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onAdFailed("adPlaceId is blank");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    /**
     * Draws nothing and reports present then dismissed at once, unlike the SDK, where dismissal
     * follows the user closing the shown ad.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
