/*
 * Toggles sound on the ad video. Each click passes the current muted flag to setVolume, swaps the
 * icon, then flips the flag on the activity.
 */
package ad.cache;

import android.view.View;
import android.widget.ImageView;

import com.ab.ads.R;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.view.ADVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VolumeToggleListener
        implements View.OnClickListener
{
    public final ABAdWebActivity activity;
    public final ADVideoView videoView;
    public final ImageView volumeIcon;

    public VolumeToggleListener(ABAdWebActivity activity, ADVideoView videoView, ImageView volumeIcon)
    {
        this.activity = activity;
        this.videoView = videoView;
        this.volumeIcon = volumeIcon;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // The flag is read before it flips. Starting from muted false, setVolume(false) is called,
        // the voice_close icon is shown, and muted becomes true.
        this.videoView.setVolume(this.activity.muted);
        this.volumeIcon.setImageResource(this.activity.muted ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
        this.activity.muted = !this.activity.muted;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
