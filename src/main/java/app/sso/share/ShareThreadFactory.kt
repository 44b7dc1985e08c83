/*
 * Gives each thread it creates the name ShareExecutor, which aids thread dumps.
 */
package app.sso.share

import java.util.concurrent.ThreadFactory

internal object ShareThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "ShareExecutor")
    }
}
