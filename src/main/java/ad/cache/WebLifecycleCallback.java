/*
 * Lifecycle hooks that LifecycleFragment calls from its matching start, resume, stop and destroy
 * callbacks.
 */
package ad.cache;

public interface WebLifecycleCallback {

    void start();

    void resume();

    void stop();

    void destroy();
}
