/*
 * Runs when the permission Single is subscribed. Permissions already granted are recorded as
 * granted, and all the rest are asked for in one system request under the fragment's request code.
 * When nothing is left to ask, the subject succeeds at once; otherwise completion is left to
 * PermissionsFragment.onRequestPermissionsResult.
 */
package app.permission

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class PermissionAccepter : Consumer<Disposable>

{
    private val fragment: PermissionsFragment
    private val permissions: Array<out String>

    constructor(
        fragment: PermissionsFragment,
        permissions: Array<out String>) {
        this.fragment = fragment
        this.permissions = permissions
    }

    override fun accept(
        t: Disposable) {
        val requests = ArrayList<String>()
        permissions.forEach { permission ->
            if (PermissionsHelper.isGranted(fragment.requireContext(), permission)) {
                fragment.permissions += Permission(permission, fragment.getPermissionDescription(permission), true)
            } else {
                requests += permission
            }
        }
        if (requests.isNotEmpty()) {
            fragment.requestPermissions(requests.toTypedArray<String>(),
                fragment.requestCode)
        } else {
            fragment.permissionsSubject.onSuccess(fragment.permissions)
        }
    }

}
