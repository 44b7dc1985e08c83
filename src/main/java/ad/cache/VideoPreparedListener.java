/*
 * Starts a full-screen video ad once its MediaPlayer is prepared, shows the activity's overlay
 * controls, and reports the ad's exposure once per activity through the activity's static ad
 * state. It then installs two listeners. A completion listener rewinds and releases the player,
 * stops progress updates, shows the end card and reports completion. An info listener is built
 * from this object and the clip's duration. The handler and progressRunnable fields are not
 * assigned here; the completion listener removes the callback only when both are non-null.
 */
package ad.cache;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

import app.ad.adapter.AdSdkHolder;
import app.model.ReportType;
import app.oaid.impl.StringDecoder;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public boolean animationPending;
    public final AnimationDrawable animation;
    public Handler handler;
    public final ABFullscreenVideoAdActivity activity;
    public Runnable progressRunnable;

    public VideoPreparedListener(ABFullscreenVideoAdActivity activity, AnimationDrawable animationDrawable) {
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
        // The exposureReported flag stops repeat exposure reports if onPrepared runs again for the
        // same activity. It is set only after a report is actually sent, so a prepare without
        // adLoader or url leaves it false and a later prepare can still report.
        if (!this.activity.exposureReported) {
            // This relies on adInfo and adListener having been set together with adLoader, as
            // showFullScreenVideoAd does before it starts the activity.
            if (ABFullscreenVideoAdActivity.adLoader != null && ABFullscreenVideoAdActivity.adInfo.url != null) {
                ABFullscreenVideoAdActivity.adListener.onAdShow();
                ABFullscreenVideoAdActivity.adLoader.requestAd(ABFullscreenVideoAdActivity.adInfo.url, ABFullscreenVideoAdActivity.reportContext);
                ABFullscreenVideoAdActivity.reportData.code = ReportType.EXPOSURE.getReportType();
                AdSdkHolder.instance.reporter.reportResult(ABFullscreenVideoAdActivity.reportData, ABFullscreenVideoAdActivity.reportContext);
                this.activity.exposureReported = true;
            }
        }
        // The duration is read now, while the player is prepared, and handed to VideoInfoListener
        // below.
        int duration = mediaPlayer.getDuration();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer2) {
                VideoPreparedListener.this.activity.videoView.seekTo(0);
                ABFullscreenVideoAdActivity abFullscreenVideoAdActivity = VideoPreparedListener.this.activity;
                abFullscreenVideoAdActivity.bottomLayout.setVisibility(View.GONE);
                // Both fields may still be null if no progress updates were ever scheduled, so the
                // callback is removed only when both exist.
                if (VideoPreparedListener.this.handler != null && VideoPreparedListener.this.progressRunnable != null) {
                    VideoPreparedListener.this.handler.removeCallbacks(VideoPreparedListener.this.progressRunnable);
                }
                // Progress callbacks are removed before the player is released and the end card is
                // shown.
                VideoPreparedListener.this.activity.videoView.releasePlayer();
                VideoPreparedListener.this.activity.showEndCard();
                // The completion callback and the VIDEO_COMPLETE report are sent only when a
                // listener exists. Unlike exposure, no flag prevents a second report if completion
                // fires again.
                if (ABFullscreenVideoAdActivity.adListener != null) {
                    ABFullscreenVideoAdActivity.adListener.onVideoComplete();
                    VideoPreparedListener.this.activity.progressText.setText(StringDecoder.decode(new byte[]{}, ""));
                    ABFullscreenVideoAdActivity.reportData.code = ReportType.VIDEO_COMPLETE.getReportType();
                    AdSdkHolder.instance.reporter.reportResult(ABFullscreenVideoAdActivity.reportData, ABFullscreenVideoAdActivity.reportContext);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this, duration));
    }
}
