/*
 * Click handler for a download control in the fullscreen video ad. If the activity's permission
 * check fails it logs a warning and stops; otherwise it starts DownloadService with three fields
 * of the activity's static adData as intent extras. The click is passed to click tracking on both
 * paths.
 */
package ad.cache;

import android.content.Intent;
import android.view.View;

import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;
import com.ab.ads.service.DownloadService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.display.Logger;
import app.display.PermissionUtil;
import app.oaid.impl.StringDecoder;

public class DownloadClickListener implements View.OnClickListener {
    public final ABFullscreenVideoAdActivity activity;
    public final View view;

    public DownloadClickListener(ABFullscreenVideoAdActivity abFullscreenVideoAdActivity, View view) {
        this.activity = abFullscreenVideoAdActivity;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The permission check runs before any intent is built, so without permission no service
        // starts. Tracking is still called before returning, so the click is recorded either way.
        if (!PermissionUtil.checkPermission(this.activity)) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The context comes from the view captured at construction. The clicked view passed to
        // onClick is used only for tracking.
        Intent intent = new Intent(this.view.getContext(), DownloadService.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), ABFullscreenVideoAdActivity.adData.description);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), ABFullscreenVideoAdActivity.adData.summary);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), ABFullscreenVideoAdActivity.adData.subtitle);
        this.view.getContext().startService(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
