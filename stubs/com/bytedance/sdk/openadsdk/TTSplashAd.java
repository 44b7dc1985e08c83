/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd: a splash view of its code id. Attached
 * to a window it reports its show and times over after 5 s; a tap is a click, its close mark a skip.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    private static final long SHOW_MILLIS = 5000;
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final StandInAdView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, AdSlot slot) {
        view = new StandInAdView(context, slot.codeId);
        view.onShow = () -> {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
            }
            handler.postDelayed(timeOver, SHOW_MILLIS);
        };
        view.onClick = () -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE_LANDING_PAGE);
            }
        };
        view.onClose = () -> {
            handler.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        };
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
