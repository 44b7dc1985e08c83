/*
 * Keeps only the first permission of the list; first() throws on an empty list.
 */
package app.permission

import io.reactivex.functions.Function

object PermissionListMapper : Function<List<Permission>, Permission> {
    override fun apply(
        t: List<Permission>): Permission {
        return t.first()
    }
}
