/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD (pop-up and
 * full-screen interstitial). A load answers on the main thread: a blank posId fails through onNoAD, else the ad is
 * received and rendered (a full-screen one also cached). A show plays it through: opened, exposure, the video start and
 * end for a full-screen one, then closed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private static final long VIDEO_MILLIS = 15000;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Stored but never read here; the real ad plays its video by these options.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        handler.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(4001, "posId is blank"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        play(false);
    }

    public void showFullScreenAD(Activity activity) {
        play(true);
    }

    /**
     * No ad is put on screen here, and the activity is ignored: every callback fires in one
     * main-thread pass, ending in onADClosed. The real ad shows a pop-up or full-screen view and
     * closes only when the user closes it.
     */
    private void play(boolean fullScreen) {
        if (!isValid()) {
            return;
        }
        shown = true;
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (fullScreen && mediaListener != null) {
                mediaListener.onVideoInit();
                mediaListener.onVideoReady(VIDEO_MILLIS);
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
