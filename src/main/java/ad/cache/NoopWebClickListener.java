/*
 * Click listener for ABAdWebActivity that does nothing but report the click to the auto-track
 * helper; the activity passed in is not kept.
 */
package ad.cache;

import android.view.View;

import com.ab.ads.abnativead.ABAdWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoopWebClickListener implements View.OnClickListener {
    public NoopWebClickListener(ABAdWebActivity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
