/*
 * Handles a failed update check by wrapping the error into a message and showing a short failure
 * toast on the activity held by the shared tracker.
 */
package app.update;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.functions.Consumer;
import app.update.error.WrappedException;
import app.update.listener.TrackerHolder;

import io.belvinor.android.update.R;

public final class CheckFailConsumer implements Consumer {

  public final boolean fromUser;

  public CheckFailConsumer(boolean fromUser) {
    this.fromUser = fromUser;
  }

  @Override public final void accept(Object error) {
    Throwable throwable = (Throwable) error;
    WrappedException e = new WrappedException(throwable);
    StringBuilder sb = new StringBuilder();
    sb.append("notifyCheckFail from User: ");
    sb.append(fromUser);
    sb.append(" error: ");
    sb.append(e);
    String msg = sb.toString();
    Activity act = TrackerHolder.tracker.activity;
    // With no tracked activity there is nothing to attach the toast to, so nothing is shown.
    if (act != null) {
        Toast.makeText(act, R.string.update_check_fail, Toast.LENGTH_SHORT).show();
    }

  }
}
