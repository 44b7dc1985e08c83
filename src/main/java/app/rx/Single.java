/*
 * Base for single-value sources: map wraps this source and the mapper in a SingleMap, and
 * subscribe hands off to subscribeActual, rethrowing failures as NullPointerException.
 */
package app.rx;

import app.rx.functions.Function;
import app.rx.internal.operators.single.SingleMap;

import io.reactivex.exceptions.Exceptions;

public abstract class Single<T> {

    public final <R> Single<R> map(Function<? super T, ? extends R> mapper) {
        return new SingleMap<>(this, mapper);
    }

    public abstract void subscribeActual(SingleObserver<? super T> observer);

    public final void subscribe(SingleObserver<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable e) {
            // Fatal errors escape unwrapped; other errors are not sent to RxJavaPlugins here,
            // unlike AbstractObservable.
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

}
