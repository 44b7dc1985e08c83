/*
 * Click listener for the close button of the reward video dialog; it stores the dialog, and a
 * click does nothing except pass the view to the auto-track helper.
 */
package ads.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardVideoCloseClickListener implements View.OnClickListener {
    public final RewardVideoDialog dialog;

    public RewardVideoCloseClickListener(RewardVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
