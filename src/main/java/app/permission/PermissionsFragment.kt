/*
 * Headless fragment that receives the system's permission results and completes the pending
 * SingleSubject with the collected Permission list. The shared permissions list is filled first by
 * PermissionAccepter with granted entries and then by this callback, before the subject succeeds.
 */
package app.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.subjects.SingleSubject

/**
 * `Fragment` which encapsulates the logic of working with [android.app.Activity.requestPermissions].
 *
 * Once the permissions results arrive it emits them to [permissionsSubject].
 *
 */
class PermissionsFragment : Fragment() {
    internal lateinit var permissionsSubject: SingleSubject<List<Permission>>
    internal val requestCode = 234
    internal val permissions: ArrayList<Permission> = ArrayList()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        // Results for any other request code are ignored.
        if (requestCode != this.requestCode) {
            return
        }
        grantResults.zip(permissions).forEach { (grantResult: Int, permission: String) ->
            val isGranted = grantResult == PackageManager.PERMISSION_GRANTED
            val description = getPermissionDescription(permission)
            // neverAsk is true only when the permission was denied and the system no longer wants
            // a rationale shown.
            val neverAsk = !isGranted && !shouldShowRequestPermissionRationale(permission)
            this.permissions += Permission(permission, description, isGranted, neverAsk)
        }
        permissionsSubject.onSuccess(this.permissions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is retained across configuration changes, so the subject and the list
        // survive until the result arrives.
        retainInstance = true
    }


    internal fun getPermissionDescription(permission: String): String {
        return requireContext().packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA).loadDescription(requireContext().packageManager)
                ?.toString() ?: ""
    }

    companion object {
        private const val initialCode = 0
    }
}
