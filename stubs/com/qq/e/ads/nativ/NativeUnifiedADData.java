/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.nativ.NativeUnifiedADData: one self-render ad of a
 * NativeUnifiedAD load, a video ad (pattern 2) named after its posId and place in the load. Binding it to views makes
 * them its click area and reports its exposure; binding a MediaView plays its 15 s video.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {

    private static final int VIDEO_MILLIS = 15000;

    private final String posId;
    private final int index;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private long videoStart = -1;
    private boolean paused;
    private boolean muted;
    private final Runnable videoEnd = () -> {
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    };

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return posId + " #" + (index + 1);
    }

    public String getDesc() {
        return posId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public String getButtonText() {
        return null;
    }

    public int getAdPatternType() {
        return 2;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The container and logoParams are ignored here, while the real SDK places its ad logo in the
     * container by logoParams.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        if (option != null) {
            muted = option.getAutoPlayMuted();
        }
        handler.post(() -> {
            listener.onVideoInit();
            listener.onVideoLoaded(VIDEO_MILLIS);
            listener.onVideoReady();
            videoStart = SystemClock.uptimeMillis();
            listener.onVideoStart();
            handler.postDelayed(videoEnd, VIDEO_MILLIS);
        });
    }

    public int getVideoDuration() {
        return VIDEO_MILLIS;
    }

    public int getVideoCurrentPosition() {
        if (videoStart < 0) {
            return 0;
        }
        return (int) Math.min(VIDEO_MILLIS, SystemClock.uptimeMillis() - videoStart);
    }

    /**
     * Only records the flag, and nothing here plays sound, while the real call mutes or unmutes
     * the playing video.
     */
    public void setVideoMute(boolean mute) {
        muted = mute;
    }

    public void pauseVideo() {
        if (mediaListener != null && videoStart >= 0 && !paused) {
            paused = true;
            handler.removeCallbacks(videoEnd);
            mediaListener.onVideoPause();
        }
    }

    public void resume() {
        if (mediaListener != null && paused) {
            paused = false;
            handler.postDelayed(videoEnd, VIDEO_MILLIS - getVideoCurrentPosition());
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
