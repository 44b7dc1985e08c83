/*
 * Handles the give-up click: it dismisses the dialog first, then calls onGiveUp on the dialog's
 * callback, which must be non-null by then, and records the click.
 */
package ads.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardDialogGiveUpListener implements View.OnClickListener {
    public final RewardDialog dialog;

    public RewardDialogGiveUpListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        dialog.callback.onGiveUp();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
