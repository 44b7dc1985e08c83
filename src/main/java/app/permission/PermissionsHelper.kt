package app.permission

import android.content.Context
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

/**
 * Permissions helper for silently checking permissions ([isGranted]).
 *
 *
 *
 * Note: In order to handle permissions results it creates separate [PermissionsFragment]
 * instance attached to the activity.
 */
internal class PermissionsHelper(activity: FragmentActivity) {
    private val tag = PermissionsFragment::class.java.simpleName
    private var fragmentManager = activity.supportFragmentManager
    private val fragmentLazy = lazy {
        // Lookup by tag lets helpers on the same activity reuse one attached fragment.
        var fragment = fragmentManager.findFragmentByTag(tag) as? PermissionsFragment
        if (fragment == null) {
            fragment = PermissionsFragment()
            fragmentManager
                    .beginTransaction()
                    .add(fragment, tag)
                    .commitNowAllowingStateLoss()
        }
        fragment
    }

    /**
     * The [PermissionsFragment], found or attached on first access.
     */
    internal val holder get() = fragmentLazy.value

    /**
     * Asks for the permissions that are not granted yet once subscribed, and emits the first one's result.
     */
    fun request(vararg permissions: String): Single<Permission> {
        holder.permissions.clear()
        holder.permissionsSubject = SingleSubject.create()
        return holder.permissionsSubject.doOnSubscribe(PermissionAccepter(holder, permissions)).map(PermissionListMapper)
    }

    companion object {
        /**
         * Determines if the caller app's package has been granted a particular permission.
         *
         * @param permission the name of the permission being passed in
         */
        fun isGranted(
            context: Context, permission: String): Boolean {
            // An app-op denial also counts as not granted, because only PERMISSION_GRANTED passes.
            return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED
        }
    }


}
