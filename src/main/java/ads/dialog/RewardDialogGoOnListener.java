/*
 * Handles the go-on click the same way as the give-up listener but calls onGoOn instead; the
 * dialog is dismissed before the callback runs, and the callback must already be set.
 */
package ads.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardDialogGoOnListener implements View.OnClickListener {
    public final RewardDialog dialog;

    public RewardDialogGoOnListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 关闭对话框并继续播放
        dialog.dismiss();
        dialog.callback.onGoOn();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
