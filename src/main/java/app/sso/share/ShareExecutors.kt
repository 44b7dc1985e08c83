/*
 * Creates the single share executor and a main-thread Handler, each on first access.
 */
package app.sso.share

internal object ShareExecutors {

    /**
     * 单线程的 executor
     */
    val executor = lazy(SingleThreadExecutorProvider.instance)

    /**
     * 主线程的 handler
     */
    val mainHandler = lazy(MainHandlerProvider.instance)
}
