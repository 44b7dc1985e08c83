/*
 * Posts a single Runnable on the main looper: start schedules it after timeoutMs, and cancel or
 * stop removes it. Calling start twice before it fires posts it twice, and one cancel clears both
 * posts.
 */
package app.display;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread: onTimeout after the given milliseconds unless cancelled first.
 */
public class AdTimer {

    public interface AdTimerListener {
        void onTimeout();

        void onError(int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int timeoutMs;
    private final AdTimerListener listener;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread, because the handler is bound to the main looper.
            listener.onTimeout();
        }
    };

    public AdTimer(Context context, int timeoutMs, AdTimerListener listener) {
        this.timeoutMs = timeoutMs;
        this.listener = listener;
    }

    public void start() {
        handler.postDelayed(fire, timeoutMs);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
    }

    /**
     * Same effect as cancel.
     */
    public void stop() {
        cancel();
    }
}
