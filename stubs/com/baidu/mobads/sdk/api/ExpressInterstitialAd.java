/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.ExpressInterstitialAd. load answers on the main thread:
 * a blank place id fails through onAdFailed, else onADLoaded. show shows it (exposure), then it is closed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {

    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onAdFailed(1040001, "adPlaceId is blank");
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    /**
     * Draws nothing and reports exposure then close at once, unlike the SDK, where close follows
     * the user shutting the shown ad.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onADExposed();
                listener.onAdClose();
            }
        });
    }
}
