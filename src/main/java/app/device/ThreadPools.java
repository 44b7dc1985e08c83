/*
 * Provides one shared executor that runs exactly four threads. When four tasks are running and 128
 * are queued, further tasks are rejected by the default abort policy with
 * RejectedExecutionException.
 */
package app.device;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.oaid.impl.StringDecoder;

/**
 * The ad SDK's request threads: up to 128 queued tasks.
 */
public final class ThreadPools {

    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Core size equals max size, so the 60 s keep-alive never retires a thread unless core-thread
     * timeout is turned on.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128));

    private ThreadPools() {
    }
}
