/*
 * Lets an RxJava cancellation stop a pending Glide FutureTarget, interrupting it if it is running.
 */
package app.analytics.file;

import com.bumptech.glide.request.FutureTarget;
import io.reactivex.functions.Cancellable;

import java.util.concurrent.Future;

public final class FutureCanceller
        implements Cancellable {
    public final FutureTarget future;

    @Override
    public final void cancel() {
        Future target = this.future;
        // Futures that are already done or cancelled are left alone, so calling cancel again has
        // no effect.
        if (!(target.isDone() || target.isCancelled())) {
            target.cancel(true);
        }

    }

    public FutureCanceller(FutureTarget future) {
        this.future = future;
    }
}
