/*
 * One tag per app, callable from Java as a static method.
 */
package lib.common.util.ext

import android.content.Context

object LogTags {

    /**
     * The log tag of the app: its package name.
     */
    @JvmStatic
    fun tagOf(context: Context): String = context.packageName
}
