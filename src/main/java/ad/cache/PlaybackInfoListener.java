/*
 * Waits for MediaPlayer's first rendered video frame, then hides the buffering icon, stops the
 * animation and, when the progress bar is enabled, creates the controller's handler and
 * ProgressTicker and posts the first tick at once; it also keeps the prepare-time duration for the
 * ticker.
 */
package ad.cache;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

// ============================================================
// Rendering state listener
// ============================================================
public class PlaybackInfoListener implements MediaPlayer.OnInfoListener {
    public final VideoPlayerController controller;
    public final int duration;

    public PlaybackInfoListener(VideoPlayerController controller, int duration) {
        this.controller = controller;
        this.duration = duration;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            controller.activity.bufferIcon.setVisibility(View.GONE);
            controller.drawable.stop();
            if (controller.activity.viewParams.needProgressBar) {
                // new Handler() binds to the thread running onInfo, so every tick runs there; with
                // the progress bar off no ticker exists, and the completion listener skips it.
                controller.handler = new Handler();
                controller.progressTask = new ProgressTicker(this, mediaPlayer);
                controller.handler.post(controller.progressTask);
            }
        }
        // Returning false reports the info event as not handled.
        return false;
    }
}
