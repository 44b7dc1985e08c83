/*
 * Runnable that runs about once a second on the prepared listener's handler while the video plays.
 * Each run reads the player position, shows the remaining seconds, and at the fifth second posts
 * the bottom-bar slide once. An exception raised while reading the position is logged, and the
 * runnable is removed from the handler.
 */
package ad.cache;

import android.media.MediaPlayer;
import android.view.animation.TranslateAnimation;

import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

import app.oaid.impl.StringDecoder;
import app.display.Logger;

public class ProgressPoller implements Runnable {
    public final VideoInfoListener listener;
    public final MediaPlayer player;

    public ProgressPoller(VideoInfoListener listener, MediaPlayer mediaPlayer) {
        this.listener = listener;
        this.player = mediaPlayer;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            int currentPosition = this.player.getCurrentPosition();
            // A duration of 0 throws here, and the outer catch handles it by logging and removing
            // this runnable.
            int percent = (currentPosition * 100) / this.listener.duration;
            try {
                // Remaining time in whole seconds: with a duration of 30000 and a position of
                // 12400, (30000 - 12400) / 1000 = 17.
                this.listener.preparedListener.activity.progressText.setText(((this.listener.duration - currentPosition) / 1000) + StringDecoder.decode(new byte[]{}, ""));
                // Integer division makes this true for any position from 5000 to 5999 ms. Clearing
                // animationPending right after posting keeps later ticks in that range from
                // posting the slide again.
                if (currentPosition / 1000 == 5 && this.listener.preparedListener.animationPending) {
                    ABFullscreenVideoAdActivity abFullscreenVideoAdActivity = this.listener.preparedListener.activity;
                    // The animation is relative to the view's own size and moves it from one full
                    // height below (y 1.0) to its place (y 0.0). It runs for 400 ms and starts 500
                    // ms later through FullscreenSlideRunnable.
                    TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                    translateAnimation.setDuration(400L);
                    abFullscreenVideoAdActivity.bottomLayout.postDelayed(new FullscreenSlideRunnable(abFullscreenVideoAdActivity, translateAnimation), 500L);
                    this.listener.preparedListener.animationPending = false;
                }
                if (currentPosition / 1000 == 1) {
                    ABFullscreenVideoAdActivity abFullscreenVideoAdActivity = this.listener.preparedListener.activity;
                    StringDecoder.checkNotNull(abFullscreenVideoAdActivity.videoUrl);
                }
            } catch (Exception e) {
                this.listener.preparedListener.handler.removeCallbacks(this);
            }
            // Reposting itself one second later keeps the polling going.
            this.listener.preparedListener.handler.postDelayed(this, 1000L);
        } catch (Exception e2) {
            Logger.logWarnTrace(StringDecoder.decode(new byte[]{}, ""), false);
            this.listener.preparedListener.handler.removeCallbacks(this);
        }
    }
}
