/*
 * Click listener for ABAdX5WebActivity that does nothing but report the click to the auto-track
 * helper; the activity passed in is not kept.
 */
package ad.cache;

import android.view.View;

import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoopAdClickListener implements View.OnClickListener {

    public NoopAdClickListener(ABAdX5WebActivity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
