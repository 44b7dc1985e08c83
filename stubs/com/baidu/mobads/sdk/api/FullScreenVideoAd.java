/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.FullScreenVideoAd. load answers on the main thread: a
 * blank place id fails through onAdFailed, else onAdLoaded. show plays it through (show, completion, close).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenVideoAd {

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onAdFailed("adPlaceId is blank");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /**
     * Plays no video: show, completion and a close with play scale 1 follow at once, unlike the
     * SDK, which reports them as the user watches.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface FullScreenVideoAdListener {
        default void onAdLoaded() {
        }

        default void onAdFailed(String reason) {
        }

        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onAdClose(float playScale) {
        }

        default void playCompletion() {
        }
    }
}
