/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.splash.SplashAD. fetchAdOnly answers on the main thread:
 * a blank posId fails through onNoAD, else onADLoaded. showAd puts a splash view of the posId into the container:
 * present and exposure follow, a tap on it is a click, and it dismisses itself after its 5 s countdown.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * fetchDelay is ignored here, while in the real SDK it bounds how long the fetch may take, in
     * milliseconds.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(4001, "posId is blank"));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            // Ticks only once, with the full 5000 ms; the real SDK calls onADTick again as the
            // countdown runs down.
            listener.onADTick(SHOW_MILLIS);
        });
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }
}
