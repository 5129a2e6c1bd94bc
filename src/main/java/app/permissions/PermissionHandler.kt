package app.permissions

import android.content.Context

/**
 * What a permission request reports back: all granted, some denied, some blocked for the first
 * time now ("don't ask again"), or some that were blocked already.
 */
abstract class PermissionHandler {
    abstract fun onGranted()

    open fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {}

    open fun onJustBlocked(context: Context, justBlockedList: ArrayList<String>, deniedPermissions: ArrayList<String>) {}

    open fun onBlocked(context: Context, blockedList: ArrayList<String>) {}
}
