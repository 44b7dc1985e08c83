/*
 * Starts the ad video once MediaPlayer is ready and wires the rest of playback. It shows the
 * start, end, voice and progress views, reports exposure once, and installs a completion listener
 * plus a PlaybackInfoListener for the first rendered frame. handler and progressTask are filled in
 * by PlaybackInfoListener when rendering starts and the progress bar is on. They are read back at
 * completion to run the ticker a last time and cancel it. Exposure is sent only while
 * exposureReported is false, a static ad loader exists and the ad data has a URL.
 */
package ad.cache;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ab.ads.abnativead.ABRewardAdVideoActivity;

import app.oaid.impl.StringDecoder;
import app.model.ReportType;
import app.model.RewardResponse;

// ============================================================
// MediaPlayer completion + ready callback
// ============================================================
public class VideoPlayerController implements MediaPlayer.OnPreparedListener {

    /**
     * Null until PlaybackInfoListener sees the first frame, and stays null with the progress bar
     * off; the completion listener checks for that.
     */
    public Handler handler;
    public Runnable progressTask;
    public final ABRewardAdVideoActivity activity;
    public final AnimationDrawable drawable;
    /**
     * True until the bottom-layout slide-up has been queued once; nothing here sets it back.
     */
    public boolean animationPending;

    public VideoPlayerController(ABRewardAdVideoActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
        this.animationPending = true;
    }

//视频资源准备工作
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //开始播放视频
        activity.videoView.start();
        //展示 开始布局,和结束布局
        activity.startLayout.setVisibility(View.VISIBLE);
        activity.endLayout.setVisibility(View.VISIBLE);
        //展示 声音图标,和进度
        activity.voiceIcon.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        // All three conditions must hold, so with no static loader or no URL neither the exposure
        // nor the slide-up happens.
        if (!activity.exposureReported && ABRewardAdVideoActivity.adLoader != null && activity.adData.url != null) {
            //激励视频真正展示的地方
            ABRewardAdVideoActivity.adListener.onAdShow();
            RewardResponse response = new RewardResponse();
            response.rewardInfo = ABRewardAdVideoActivity.rewardInfo;
            response.message = ABRewardAdVideoActivity.adSlot.getAbPlatformId();
            response.userId = ABRewardAdVideoActivity.adSlot.getUniqueId();
            response.code = ReportType.EXPOSURE.getReportType();
            response.data = activity.adItem.height;
            response.callbackUrl = StringDecoder.decode(new byte[]{}, "");
            // The response goes into the shared static reportContext, so each exposure replaces
            // what an earlier one left there.
            ABRewardAdVideoActivity.reportContext.response = response;
            //这里在上报 曝光事件
            ABRewardAdVideoActivity.adLoader.requestAd(activity.adData.url, ABRewardAdVideoActivity.reportContext);
            // Set right after the request so later onPrepared calls on this activity skip the
            // report.
            activity.exposureReported = true;
            if (animationPending) {
                // Y runs from 1 to 0 of the layout's own height: the bottom layout starts one full
                // height below its place and slides up over 400 ms, posted 500 ms after this point
                // through RewardSlideRunnable.
                TranslateAnimation slideUp = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f);
                slideUp.setDuration(400);
                activity.bottomLayout.postDelayed(
                        new RewardSlideRunnable(activity, slideUp), 500);
                animationPending = false;
            }
        }
        // Read after prepare and handed to PlaybackInfoListener, which gives it to the ticker for
        // videos of 30 s or less.
        final int totalDuration = mediaPlayer.getDuration();
        //设置视频播放完的监听时间
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // the ticker's last look at the position: a reward not yet given is due at the end
                if (progressTask != null) {
                    // run() updates the text and also reposts itself, so the removeCallbacks below
                    // has to come after it to cancel that repost.
                    progressTask.run();
                }
                ABRewardAdVideoActivity.adListener.onVideoComplete();
                activity.reportAction(ReportType.VIDEO_COMPLETE.getReportType());
                // Seeking to 0 with canResume false leaves the video at its first frame behind the
                // end card.
                activity.videoView.seekTo(0);
                activity.canResume = false;
                activity.bottomLayout.setVisibility(View.GONE);
                if (handler != null && progressTask != null) {
                    handler.removeCallbacks(progressTask);
                }
                activity.showEndCard();
            }
        });

        //开始播放视频，视频展示
        mediaPlayer.setOnInfoListener(new PlaybackInfoListener(this, totalDuration));
    }
}
