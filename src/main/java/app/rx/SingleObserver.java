/*
 * Callbacks for a source that ends with one value or an error.
 */
package app.rx;

import app.rx.disposables.Disposable;

public interface SingleObserver<T> {
    void onSubscribe(Disposable disposable);

    void onError(Throwable e);

    void onSuccess(T t);
}
