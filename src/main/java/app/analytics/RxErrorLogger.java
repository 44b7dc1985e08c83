/*
 * Logs a throwable received as an RxJava consumer through Timber at error level, with a fixed
 * message first passed through an AppLog checker built from the application's log tag.
 */
package app.analytics;

import app.log.AppLog;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

import io.belvinor.uufriends.MainApplication;

import lib.common.util.ext.LogTags;

public final class RxErrorLogger
implements Consumer<Throwable> {

  public final MainApplication app;

  public RxErrorLogger(MainApplication app) {
    this.app = app;
  }

  @Override
  public final void accept(Throwable it) {
    AppLog.MessageChecker logger = AppLog.withTag(LogTags.tagOf(app));
    // A null input still logs the message, only without a stack trace.
    if (it != null) {
      String str = logger.ensureNotEmpty("RxJava unhandled error!");
      Timber.e(it, str, new Object[0]);
    } else {
      String str = logger.ensureNotEmpty("RxJava unhandled error!");
      Timber.e(str, new Object[0]);
    }
  }
}
