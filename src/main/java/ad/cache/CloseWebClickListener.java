/*
 * Click listener that tears down the activity's web view and finishes the activity, then records
 * the click for analytics.
 */
package ad.cache;

import android.view.View;

import com.ab.ads.abnativead.ABAdWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseWebClickListener implements View.OnClickListener {
    public final ABAdWebActivity activity;

    public CloseWebClickListener(ABAdWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.webView.reload();
        activity.webView.removeAllViews();
        // destroy() comes after removeAllViews() and before finish(), and the web view must not be
        // used after this call.
        activity.webView.destroy();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
