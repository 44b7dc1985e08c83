/*
 * A dialog click callback with an empty body, for buttons that need no action.
 */
package app.update.dialog

import android.content.DialogInterface

object DismissClickListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}
