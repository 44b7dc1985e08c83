package ad.cache;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

import ad.platform.ReportHelper;
import app.ad.adapter.AdSdkHolder;
import app.model.ReportType;
import app.oaid.impl.StringDecoder;

public class NativeAdHolder implements MediaPlayer.OnPreparedListener {
    public boolean animationPending;
    public final AnimationDrawable animation;
    public Handler handler;
    public final ABFullscreenVideoAdActivity activity;
    public Runnable progressRunnable;

    public NativeAdHolder(ABFullscreenVideoAdActivity activity, AnimationDrawable animationDrawable) {
        this.activity = activity;
        this.animation = animationDrawable;
        this.animationPending = true;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.videoView.start();
        this.activity.startLayout.setVisibility(View.VISIBLE);
        this.activity.endLayout.setVisibility(View.VISIBLE);
        this.activity.voiceButton.setVisibility(View.VISIBLE);
        this.activity.progressText.setVisibility(View.VISIBLE);
        this.activity.dislikeView.setVisibility(View.VISIBLE);
        if (!this.activity.paused) {
            if (ABFullscreenVideoAdActivity.clickTracker != null && ABFullscreenVideoAdActivity.adInfo.url != null) {
                ABFullscreenVideoAdActivity.adListener.onAdShow();
                ABFullscreenVideoAdActivity.clickTracker.requestAd(ABFullscreenVideoAdActivity.adInfo.url, ABFullscreenVideoAdActivity.reportContext);
                ABFullscreenVideoAdActivity.reportData.code = ReportType.EXPOSURE.getReportType();
                ((ReportHelper) AdSdkHolder.instance.reporter).reportResult(ABFullscreenVideoAdActivity.reportData, ABFullscreenVideoAdActivity.reportContext);
                this.activity.paused = true;
            }
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer2) {
                NativeAdHolder.this.activity.videoView.seekTo(0);
                ABFullscreenVideoAdActivity abFullscreenVideoAdActivity = NativeAdHolder.this.activity;
                abFullscreenVideoAdActivity.bottomLayout.setVisibility(View.GONE);
                if (NativeAdHolder.this.handler != null && NativeAdHolder.this.progressRunnable != null) {
                    NativeAdHolder.this.handler.removeCallbacks(NativeAdHolder.this.progressRunnable);
                }
                NativeAdHolder.this.activity.videoView.releasePlayer();
                NativeAdHolder.this.activity.showEndCard();
                if (ABFullscreenVideoAdActivity.adListener != null) {
                    ABFullscreenVideoAdActivity.adListener.onVideoComplete();
                    NativeAdHolder.this.activity.progressText.setText(StringDecoder.decode(new byte[]{}, ""));
                    ABFullscreenVideoAdActivity.reportData.code = ReportType.VIDEO_COMPLETE.getReportType();
                    ((ReportHelper) AdSdkHolder.instance.reporter).reportResult(ABFullscreenVideoAdActivity.reportData, ABFullscreenVideoAdActivity.reportContext);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this, duration));
    }
}
