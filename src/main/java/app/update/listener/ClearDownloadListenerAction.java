/*
 * A stateless RxJava Cancellable shared as INSTANCE; RxJava calls cancel when the emitter it is
 * set on terminates or is disposed.
 */
package app.update.listener;

import io.reactivex.functions.Cancellable;
import app.update.download2.UpdateListenerHolder;

public final class ClearDownloadListenerAction implements Cancellable {

  public static final ClearDownloadListenerAction INSTANCE = new ClearDownloadListenerAction();

  @Override
  public final void cancel() {
    // Clears the shared listener so it is not kept after cancellation.
    UpdateListenerHolder.listener = null;

  }
}
