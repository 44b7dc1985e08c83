/*
 * Waits for the first rendered video frame. It then hides the buffering view and stops the loading
 * animation. When the view params ask for a progress bar, it also creates a Handler and starts a
 * ProgressPoller on it. The handler and poller are stored on the prepared listener, where the
 * poller reaches them to reschedule and cancel itself.
 */
package ad.cache;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int duration;
    public final VideoPreparedListener preparedListener;

    public VideoInfoListener(VideoPreparedListener listener, int duration) {
        this.preparedListener = listener;
        this.duration = duration;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.preparedListener.activity.videoBuffer.setVisibility(View.GONE);
            this.preparedListener.animation.stop();
            if (this.preparedListener.activity.viewParams.needProgressBar) {
                // A new Handler binds to the looper of the thread calling onInfo, and
                // ProgressPoller posts itself back to that handler.
                this.preparedListener.handler = new Handler();
                this.preparedListener.progressRunnable = new ProgressPoller(this, mediaPlayer);
                this.preparedListener.handler.post(this.preparedListener.progressRunnable);
                return false;
            }
        }
        // False is returned for every info code, including the rendering-start case above.
        return false;
    }
}
