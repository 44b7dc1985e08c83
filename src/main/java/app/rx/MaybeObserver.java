/*
 * Callbacks for a maybe-style source, declared here with completion and error only.
 */
package app.rx;

import app.rx.disposables.Disposable;

public interface MaybeObserver<T> {
    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable e);
}
