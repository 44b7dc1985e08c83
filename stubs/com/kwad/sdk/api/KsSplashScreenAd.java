/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsSplashScreenAd: getView makes a splash view of its posId.
 * Attached to a window it reports its show start and ends after 5 s; a tap is a click, its close mark ends it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsSplashScreenAd {

    private static final long SHOW_MILLIS = 5000;

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = listener::onAdShowEnd;
        StandInAdView view = new StandInAdView(context, posId);
        view.onShow = () -> {
            listener.onAdShowStart();
            handler.postDelayed(end, SHOW_MILLIS);
        };
        view.onClick = listener::onAdClicked;
        view.onClose = () -> {
            handler.removeCallbacks(end);
            listener.onAdShowEnd();
        };
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();
    }
}
