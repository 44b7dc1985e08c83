/*
 * Click listener that toggles the ad video's sound by calling setVolume, swapping the voice icon
 * and flipping the muted flag it shares with the activity.
 */
package ad.cache;

import android.view.View;
import android.widget.ImageView;

import com.ab.ads.R;
import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.view.ADVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VolumeToggleClickListener implements View.OnClickListener {
    public final ADVideoView videoView;
    public final ImageView voiceIcon;
    public final ABAdX5WebActivity activity;

    public VolumeToggleClickListener(ABAdX5WebActivity activity, ADVideoView videoView, ImageView voiceIcon) {
        this.activity = activity;
        this.videoView = videoView;
        this.voiceIcon = voiceIcon;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The old muted value is used before the flip. While muted is true, setVolume(true) is
        // called and the voice-on icon is shown, then muted becomes false. The next click does the
        // reverse.
        videoView.setVolume(activity.muted);
        voiceIcon.setImageResource(activity.muted ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
        activity.muted = !activity.muted;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
