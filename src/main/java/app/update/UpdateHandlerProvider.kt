/*
 * Returns UpdateConfig.provider as it stands at each invocation.
 */
package app.update

import app.update.dialog2.UpdateListener

object UpdateHandlerProvider : () -> UpdateListener {
    override fun invoke(): UpdateListener {
        return UpdateConfig.provider
    }
}
