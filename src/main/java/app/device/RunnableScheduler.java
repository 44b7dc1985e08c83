/*
 * Holds the Handler that DelayedRerunTask reposts itself on, and a HashMap from each task to its
 * rerun wrapper. HashMap has no locking, so its reads and writes must stay on one thread.
 */
package app.device;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks again and again on a handler; each task maps to the runnable that reschedules it.
 */
public class RunnableScheduler {
    public final Handler handler;
    public final Map<Runnable, Runnable> pendingTasks = new HashMap<>();

    public RunnableScheduler(Handler handler) {
        this.handler = handler;
    }
}
