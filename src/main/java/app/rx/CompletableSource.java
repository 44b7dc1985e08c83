package app.rx;

/**
 * Implementations report completion or an error on the given observer.
 */
public interface CompletableSource {
    /**
     * Subscribes the given CompletableObserver to this CompletableSource.
     * @param observer the observer to subscribe
     */
    void subscribe(CompletableObserver observer);
}
