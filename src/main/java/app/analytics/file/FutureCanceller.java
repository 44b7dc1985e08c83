package app.analytics.file;

import app.rx.functions.Cancellable;

import java.util.concurrent.Future;

public final class FutureCanceller
        implements Cancellable {
    public final m.g.a.u.b_2 future;

    @Override
    public final void cancel() {
        Future target = this.future;
        // Skips finished futures. Passing true lets a running task be interrupted.
        if (!(target.isDone() || target.isCancelled())) {
            target.cancel(true);
        }

    }

    public FutureCanceller(m.g.a.u.b_2 future) {
        this.future = future;
    }
}
