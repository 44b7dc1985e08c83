/*
 * Finishes the permission-request activity whenever its dialog is dismissed, for any reason, so
 * closing the dialog also closes the activity.
 */
package app.update.dialog;

import android.content.DialogInterface;

import io.belvinor.android.update.activity.RequestPermissionActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {

  public final RequestPermissionActivity activity;

  public DismissFinishListener(RequestPermissionActivity activity) {
    this.activity = activity;
  }

  @Override public final void onDismiss(DialogInterface dialogInterface) {
    activity.finish();
  }
}
