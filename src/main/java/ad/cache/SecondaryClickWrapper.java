/*
 * Runs its wrapped click listener, if there is one, then dismisses the AlertDialogBuilder host and
 * reports the click to analytics. Because of this order, the listener acts while the dialog is
 * still showing.
 */
package ad.cache;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SecondaryClickWrapper
        implements View.OnClickListener
{
    public final AlertDialogBuilder host;
    public final View.OnClickListener listener;

    public SecondaryClickWrapper(AlertDialogBuilder host, View.OnClickListener listener)
    {
        this.host = host;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // A null listener is tolerated; the click then only dismisses.
        View.OnClickListener onClickListener = this.listener;
        if (onClickListener != null)
        {
            onClickListener.onClick(v);
        }
        this.host.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
