/*
 * RxJava action that calls promptUpdate(false) on its UpdateManager when run.
 */
package app.update.core;

import io.reactivex.functions.Action;

public final class ResetRunnable implements Action {

  public final UpdateManager owner;

  public ResetRunnable(UpdateManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.promptUpdate(false);
  }
}
