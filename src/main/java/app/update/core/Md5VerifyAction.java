package app.update.core;

import app.rx.CompletableObserver;
import app.rx.CompletableSource;
import app.update.error.FileMd5Exception;

import io.belvinor.android.update.model.Upgrade;

import java.io.File;

import lib.common.util.ext.CoroutineUtils;

public final class Md5VerifyAction implements CompletableSource {

  public final Upgrade upgrade;
  public final File file;

  public Md5VerifyAction(Upgrade upgrade, File file){
    this.upgrade = upgrade;
    this.file = file;
  }

  /**
   * Runs synchronously on subscribe: completes when the file's checksum matches the upgrade,
   * otherwise errors with FileMd5Exception.
   */
  @Override
  public final void subscribe(CompletableObserver it) {
    if(CoroutineUtils.verifyMd5(upgrade, file)) {
      it.onComplete();
    } else {
      it.onError(new FileMd5Exception("md5 verify fail!"));
    }
  }
}
