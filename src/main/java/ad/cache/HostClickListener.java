/*
 * Dismisses the given AlertDialogBuilder on any click and then reports the click to the analytics
 * helper. It runs no other listener.
 */
package ad.cache;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HostClickListener
        implements View.OnClickListener
{
    public final AlertDialogBuilder host;

    public HostClickListener(AlertDialogBuilder host)
    {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        this.host.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
