/*
 * Passes each received Upgrade to the configured update handler, together with whether the user
 * started the check.
 */
package app.update;

import io.reactivex.functions.Consumer;

import io.belvinor.android.update.model.Upgrade;

public final class UpgradeConsumer implements Consumer {

  public final boolean fromUser;

  public UpgradeConsumer(boolean fromUser) {
    this.fromUser = fromUser;
  }

  @Override public final void accept(Object upgrade) {
    UpdateConfig.handler.checkUpgrade((Upgrade) upgrade, fromUser);
  }
}
