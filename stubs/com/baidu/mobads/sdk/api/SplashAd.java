/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.SplashAd. load answers on the main thread: a blank place
 * id fails through onAdFailed, else onADLoaded. show puts a splash view of the place id into the container: present and
 * exposure follow, a tap is a click, and it is dismissed after 5 s or by its close mark.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * The request parameters are ignored here, while the SDK applies them to its request.
     */
    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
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
            listener.onADLoaded();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        StandInAdView view = new StandInAdView(context, adPlaceId);
        Runnable dismiss = () -> {
            container.removeView(view);
            listener.onAdDismissed();
        };
        view.onShow = () -> {
            listener.onAdPresent();
            listener.onAdExposed();
            handler.postDelayed(dismiss, SHOW_MILLIS);
        };
        view.onClick = listener::onAdClick;
        view.onClose = () -> {
            handler.removeCallbacks(dismiss);
            dismiss.run();
        };
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
