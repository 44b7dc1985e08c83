/*
 * Callbacks for a stream: the subscription, each value, then error or completion.
 */
package app.rx;

import app.rx.disposables.Disposable;

public interface Observer<T> {
    void onSubscribe(Disposable disposable);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
