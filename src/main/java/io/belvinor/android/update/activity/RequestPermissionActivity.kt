/*
 * Asks the user to allow installs from unknown sources for this app, then installs the APK passed
 * in the launching intent. onCreate opens the system settings screen for this package. If that
 * screen cannot be opened, it shows a dialog whose button runs OpenMarketListener.
 * onActivityResult installs only when the permission is now granted, and finishes in every case.
 */
package io.belvinor.android.update.activity

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.update.dialog.DismissFinishListener
import app.update.dialog.OpenMarketListener
import app.update.dialog.PositiveClickListener
import common.util.base.ext.install
import io.belvinor.android.update.R
import java.io.File

/**
 * The settings action and canRequestPackageInstalls exist only from API 26.
 */
@RequiresApi(Build.VERSION_CODES.O)
class RequestPermissionActivity : AppCompatActivity() {

    companion object {

        const val flagDefault: Int = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        // The "package:" URI opens the settings entry for this app rather than the general list.
        intent.data = Uri.parse("package:$packageName")
        try {
            // Request code 233 is the value onActivityResult checks before installing.
            startActivityForResult(intent, 233)
        } catch (e: ActivityNotFoundException) {
            val positiveText = getString(R.string.update_go)
            showDialog("打开「安装外部来源应用」权限页失败，请前往应用商店更新", positiveText, OpenMarketListener(this))
        }
    }

    fun showDialog(message: String, positiveText: String, listener: (DialogInterface) -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(positiveText, PositiveClickListener(listener))
            .setOnDismissListener(DismissFinishListener(this))
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // isForce and the APK file are read from the intent that started this activity, not from
        // the settings result data.
        val isForce = intent.getBooleanExtra("key_is_force_update", false)
        if (requestCode == 233) {
            // The APK is installed only if the permission is now granted, whatever result the
            // settings screen gives (pressing back there commonly gives a cancelled one).
            if (packageManager.canRequestPackageInstalls()) {
                (intent.getSerializableExtra("key_apk_file") as? File)?.let {
                    install(it, isForce)
                }
            }
        }
        finish()
    }



}
