package ad.cache;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int duration;
    public final VideoPreparedListener holder;

    public VideoInfoListener(VideoPreparedListener listener, int duration) {
        this.holder = listener;
        this.duration = duration;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.holder.activity.videoBuffer.setVisibility(View.GONE);
            this.holder.animation.stop();
            if (this.holder.activity.viewParams.needProgressBar) {
                this.holder.handler = new Handler();
                this.holder.progressRunnable = new ProgressPoller(this, mediaPlayer);
                this.holder.handler.post(this.holder.progressRunnable);
                return false;
            }
        }
        return false;
    }
}
