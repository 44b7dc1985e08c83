/*
 * Base for observable sources: subscribe checks the observer, hands it to the subclass's
 * subscribeActual and routes failures, and subscribeConsumers turns up to four callbacks into a
 * LambdaObserver that is also the returned Disposable.
 */
package app.rx;

import app.rx.disposables.Disposable;
import app.rx.functions.Action;
import app.rx.functions.Consumer;
import app.rx.internal.observers.LambdaObserver;

import java.util.Objects;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class AbstractObservable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable e) {
            // Fatal errors are rethrown at once; others are first reported to the RxJava plugin
            // error handler.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            // any other failure is rethrown wrapped in a NullPointerException
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    public final Disposable subscribeConsumers(Consumer<? super T> onNext,
                                                   Consumer<? super Throwable> onError, Action onComplete,
                                                   Consumer<? super Disposable> onSubscribe) {
        // Only onNext is checked for null here.
        Objects.requireNonNull(onNext, "onNext is null");
        LambdaObserver<T> e = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        // The observer is returned as the Disposable, giving the caller a handle to this
        // subscription.
        subscribe(e);
        return e;
    }

    /**
     * Performs the actual subscription of the incoming {@link Observer}.
     * @param observer the incoming Observer
     */
    public abstract void subscribeActual(Observer<? super T> observer);

}
