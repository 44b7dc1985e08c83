/*
 * Implements Runnable so it can be posted to a Handler; Toast.makeText needs a thread with a
 * Looper, such as the main thread.
 */
package app.security

import android.content.Context
import io.belvinor.uufriends.R

/**
 * Tells the user that the app's signature is not the expected one.
 */
class Toast(private val context: Context) : Runnable {
  override fun run() {
    android.widget.Toast.makeText(context, R.string.signature_invalid, android.widget.Toast.LENGTH_LONG).show()
  }
}
