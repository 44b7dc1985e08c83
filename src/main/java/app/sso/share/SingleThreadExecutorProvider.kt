/*
 * Builds a new single-threaded executor whose thread is named by ShareThreadFactory.
 */
package app.sso.share

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

enum class SingleThreadExecutorProvider : Function0<ExecutorService> {
    instance;

    override fun invoke() = Executors.newSingleThreadExecutor(ShareThreadFactory)
}
