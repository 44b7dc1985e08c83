/*
 * Adapts a Kotlin lambda to Runnable so it can be posted to the main Handler.
 */
package app.sso.share

internal class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action.invoke()
}
