/*
 * Reads the holder when invoked; if no listener is waiting, the downloaded file is not reported.
 */
package app.update.download2

import android.content.Context
import java.io.File

/**
 * Run on the main thread when the service (context) has downloaded the APK: passes the file on for
 * the md5 check.
 */
class SuccessNotifier(context: Context, private val file: File) : () -> Unit {
    override fun invoke() {
        UpdateListenerHolder.listener?.onSuccess(file)
    }
}
