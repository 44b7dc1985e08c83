/*
 * Keeps the app info, which UpdateConfig.install replaces with the configured one.
 */
package app.update

import app.update.config.AppInfo

object UpdateHolder {

    @JvmField
    internal var param = AppInfo()

}
