/*
 * Button handler that sends UserChoice.Ignore to the user-choice callback, then records the click
 * with Sensors Analytics; it does not dismiss the dialog itself.
 */
package app.update.dialog2;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import kotlin.jvm.functions.Function1;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {

  public final Function1 onUserProcess;

  public IgnoreClickListener(Function1 onUserProcess) {
    this.onUserProcess = onUserProcess;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    onUserProcess.invoke(UserChoice.Ignore);

     SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }

}
