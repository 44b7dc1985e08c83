/*
 * Feedback hooks UpdateManager calls; showUpgradeDialog reports the user's answer through
 * onUserProcess.
 */
package app.update.dialog2

import app.update.error.DownloadException
import app.update.error.FileMd5Exception
import io.belvinor.android.update.model.Upgrade

interface UpdateListener {

    fun notifyFileMD5Invalid(throwable: FileMd5Exception)

    fun notifyAlreadyLatestVersion()

    fun notifyDownloadFail(throwable: DownloadException)

    fun showUpgradeDialog(
        install: Boolean,
        upgrade: Upgrade,
        onUserProcess: (UserChoice) -> Unit
    )

}
