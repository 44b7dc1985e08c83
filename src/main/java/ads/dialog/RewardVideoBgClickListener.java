/*
 * Click listener for the background view of the reward video dialog; it keeps a reference to the
 * dialog, and its only action on click is reporting the view for tracking.
 */
package ads.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardVideoBgClickListener implements View.OnClickListener {
    public final RewardVideoDialog dialog;

    public RewardVideoBgClickListener(RewardVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
