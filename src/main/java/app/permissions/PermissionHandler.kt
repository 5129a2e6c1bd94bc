package app.permissions

import android.content.Context

/**
 * Answer of a permission request made through [ResultHelper].
 */
abstract class PermissionHandler {
    abstract fun onGranted()

    open fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {}

    // Permissions denied with "don't ask again" on this request
    open fun onJustBlocked(context: Context, justBlockedList: ArrayList<String>, deniedPermissions: ArrayList<String>) {
        onDenied(context, deniedPermissions)
    }

    // Permissions blocked by an earlier "don't ask again"
    open fun onBlocked(context: Context, blockedList: ArrayList<String>) {}
}
