/*
 * Click listener that moves the activity's web view one page forward in its history when there is
 * one, then reports the click to the auto-track helper.
 */
package ad.cache;

import android.view.View;

import com.ab.ads.abnativead.ABAdWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ForwardClickListener implements View.OnClickListener {
    public final ABAdWebActivity activity;

    public ForwardClickListener(ABAdWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no forward history nothing happens, but the click is still tracked.
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
