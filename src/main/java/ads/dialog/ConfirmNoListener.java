/*
 * Handles a click on the no button by dismissing the dialog without calling the callback, then
 * passes the view to the auto-track helper.
 */
package ads.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmNoListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmNoListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
