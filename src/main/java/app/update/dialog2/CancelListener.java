/*
 * When the dialog is cancelled, sends UserChoice.Cancel to the user-choice callback; unlike the
 * click listeners, it tracks nothing.
 */
package app.update.dialog2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class CancelListener implements DialogInterface.OnCancelListener {

  public final Function1 onUserProcess;

  public CancelListener(Function1 onUserProcess) {
    this.onUserProcess = onUserProcess;
  }

  @Override public final void onCancel(DialogInterface dialog) {
    onUserProcess.invoke(UserChoice.Cancel);
  }


}
