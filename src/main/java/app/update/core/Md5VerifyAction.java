/*
 * Completable source that, on each subscription, runs verifyFile on the upgrade and file,
 * completing on success and failing with FileMd5Exception otherwise.
 */
package app.update.core;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import app.update.error.FileMd5Exception;

import io.belvinor.android.update.model.Upgrade;

import java.io.File;

import common.util.base.ext.UpdateFilesKt;

public final class Md5VerifyAction implements CompletableSource {

  public final Upgrade upgrade;
  public final File file;

  public Md5VerifyAction(Upgrade upgrade, File file){
    this.upgrade = upgrade;
    this.file = file;
  }

  @Override
  public final void subscribe(CompletableObserver it) {
    // The check runs on whatever thread subscribes, once per subscription.
    if(UpdateFilesKt.verifyFile(upgrade, file)) {
      it.onComplete();
    } else {
      it.onError(new FileMd5Exception("md5 verify fail!"));
    }
  }
}
