/*
 * Handles a click in the reward video screen. When the permission check on the activity passes, it
 * asks the activity for a download intent built from the stored view and starts it as a service
 * from that view's context. When the check fails it logs a warning and stops. Either way the click
 * goes to the analytics tracker before returning.
 */
package ad.cache;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ab.ads.abnativead.ABRewardAdVideoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.display.PermissionUtil;

// ============================================================
// Download click listener
// ============================================================
public class ActionClickListener implements View.OnClickListener {
    public final ABRewardAdVideoActivity activity;
    public final View view;

    public ActionClickListener(ABRewardAdVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A failed check returns before the intent is built, so no service starts, though the
        // click is still tracked.
        if (!PermissionUtil.checkPermission(activity)) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Context context = view.getContext();
        Intent intent = activity.createDownloadIntent(view);
        context.startService(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
