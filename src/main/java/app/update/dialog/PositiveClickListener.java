/*
 * Dialog button handler that passes the dialog to a callback, then dismisses it and reports the
 * click to Sensors Analytics.
 */
package app.update.dialog;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import kotlin.jvm.functions.Function1;

public final class PositiveClickListener implements DialogInterface.OnClickListener {

  public final Function1 posCallback;

  public PositiveClickListener(Function1 posCallback) {
    this.posCallback = posCallback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    posCallback.invoke(dialog);
    // Dismissal comes after the callback, so the callback still sees an open dialog.
    dialog.dismiss();
     SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
