package ad.cache;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int duration;
    public final NativeAdHolder holder;

    public VideoInfoListener(NativeAdHolder adHolder, int i) {
        this.holder = adHolder;
        this.duration = i;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        if (i == 3) {
            this.holder.activity.videoBuffer.setVisibility(View.GONE);
            this.holder.animation.stop();
            if (this.holder.activity.trackHelper.needProgressBar) {
                this.holder.handler = new Handler();
                this.holder.progressRunnable = new ProgressPoller(this, mediaPlayer);
                this.holder.handler.post(this.holder.progressRunnable);
                return false;
            }
        }
        return false;
    }
}
