/*
 * Handles a click on the yes button: it runs the dialog's callback if one is set, then dismisses
 * the dialog and records the click for tracking.
 */
package ads.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmYesListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmYesListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The callback runs before dismiss(), so the dialog is still showing while it runs.
        if (dialog.callback != null) {
            dialog.callback.onYes();
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
