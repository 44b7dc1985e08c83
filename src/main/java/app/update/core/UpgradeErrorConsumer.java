/*
 * Forwards an error from an update flow to its UpdateManager's handleError, along with the upgrade
 * and whether the user started it.
 */
package app.update.core;

import io.reactivex.functions.Consumer;

import io.belvinor.android.update.model.Upgrade;

public final class UpgradeErrorConsumer implements Consumer {

  public final UpdateManager owner;
  public final Upgrade upgrade;
  public final boolean fromUser;

  public UpgradeErrorConsumer(UpdateManager owner, Upgrade upgrade, boolean fromUser) {
    this.owner = owner;
    this.upgrade = upgrade;
    this.fromUser = fromUser;
  }

  @Override public final void accept(Object error) {
    // Input that is not a Throwable fails this cast.
    Throwable throwable = (Throwable) error;
    owner.handleError(upgrade, fromUser, throwable);
  }
}
