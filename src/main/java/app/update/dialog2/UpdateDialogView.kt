/*
 * Default UpdateListener that shows toasts and an AlertDialog on the activity held by
 * TrackerHolder.tracker. When that activity is null, nothing is shown, and onUserProcess is not
 * called for the dialog.
 */
package app.update.dialog2

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.update.error.DownloadException
import app.update.error.FileMd5Exception
import app.update.listener.TrackerHolder
import io.belvinor.android.update.R
import io.belvinor.android.update.model.Upgrade

open class UpdateDialogView : UpdateListener {

    override fun notifyFileMD5Invalid(throwable: FileMd5Exception) {
        showToast(R.string.update_md5_verify_fail)
    }

    override fun notifyAlreadyLatestVersion() {
        showToast(R.string.update_already_latest_version)
    }

    override fun notifyDownloadFail(throwable: DownloadException) {
        showToast(R.string.update_download_fail)
    }

    override fun showUpgradeDialog(
        install: Boolean,
        upgrade: Upgrade,
        onUserProcess: (UserChoice) -> Unit
    ) {
        TrackerHolder.tracker.activity?.let { activity: Activity ->
            AlertDialog.Builder(activity)
                .setTitle("有新版本可以更新")
                .setMessage(upgrade.releaseNotes)
                .setPositiveButton(if (install) "安装" else "下载", UpdateClickListener(onUserProcess))
                .apply {
                    // A force update gets no negative button and can't be dismissed with back or
                    // an outside touch, so only the positive button can close it.
                    if (!upgrade.forceUpdate) {
                        setNegativeButton("取消", IgnoreClickListener(onUserProcess))
                    } else {
                        setCancelable(false)
                    }
                }
                .setOnCancelListener(CancelListener(onUserProcess))
                .show()
        }
    }

    fun showToast(@StringRes resId: Int) {
        TrackerHolder.tracker.activity?.let { activity: Activity ->
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
        }
    }
}
