package app.analytics;

import app.log.Log2;
import app.rx.functions.Consumer;

import io.belvinor.uufriends.MainApplication;

import lib.common.util.ext.CoroutineUtils;

public final class RxErrorLogger
implements Consumer {

  public final MainApplication app;

  public RxErrorLogger(MainApplication app) {
    this.app = app;
  }

  /**
   * Logs the error with a fixed message under the application's tag. A null value logs the message
   * without a throwable.
   */
  @Override
  public final void accept(Object _it) {
    MainApplication app = this.app;
    Throwable it = (Throwable)_it;
    Log2.Logger logger = Log2.withTag(CoroutineUtils.tagOf(app));
    if (it != null) {
      String str = logger.ensureNotEmpty("RxJava unhandled error!");
      w.a.a.d.i(it, str, new Object[0]);
    } else if (it != null) {
      w.a.a.d.h(it);
    } else {
      String str = logger.ensureNotEmpty("RxJava unhandled error!");
      w.a.a.d.g(str, new Object[0]);
    }



  }
}
