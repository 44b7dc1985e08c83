/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTInteractionAd (classic pop-up interstitial):
 * showInteractionAd shows it, then it is dismissed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTInteractionAd {

    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, no dialog appears and the activity is ignored; show and dismiss are
     * posted back to back on the main thread.
     */
    public void showInteractionAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdDismiss();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
