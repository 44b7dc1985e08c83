/*
 * Callbacks for a source that ends in completion or error, without values.
 */
package app.rx;

import app.rx.disposables.Disposable;

public interface CompletableObserver {
    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable e);
}
