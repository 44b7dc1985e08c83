/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.banner2.UnifiedBannerView: a banner view of its posId.
 * loadAD answers on the main thread: a blank posId fails through onNoAD, else onADReceive. Attached to a window it
 * reports its exposure; a tap is a click and its close mark closes it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean exposed;
    private int refreshSeconds = 30;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        TextView title = new TextView(activity);
        title.setText(posId);
        addView(title);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> listener.onADClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        handler.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(4001, "posId is blank"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    /**
     * Only stores the interval, and nothing here reads it, so this banner never reloads; the real
     * banner swaps in a new ad every given number of seconds.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !exposed) {
            exposed = true;
            handler.post(listener::onADExposure);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
