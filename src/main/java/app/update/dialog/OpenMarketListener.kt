/*
 * Tries to open the market page for this app. If starting that activity throws, it shows a message
 * dialog with one confirm button instead.
 */
package app.update.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import io.belvinor.android.update.R
import io.belvinor.android.update.activity.RequestPermissionActivity

class OpenMarketListener(private val activity: RequestPermissionActivity) :
    (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        try {
            // The market URI carries the activity's package name, so the page asked for is this
            // app's own.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("""market://details?id=${activity.packageName}""")
                )
            )
        } catch (e: Exception) {
            activity.showDialog(
                message = "打开应用商店失败",
                positiveText = activity.getString(R.string.update_confirm),
                listener = DismissClickListener
            )
        }
    }
}
