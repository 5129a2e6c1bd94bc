/*
 * Reports the result of a permission request by calling callback with true on a grant, logged
 * first, and with false on denial, just blocked or blocked.
 */
package app.ui

import app.permissions.PermissionHandler
import android.content.Context
import android.util.Log
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b

class VideoPermissionCallback(private val callback: b) : PermissionHandler() {
    override fun onGranted() {
        Log.e("TAG", "onGranted-Video")
        callback.invoke(true)
    }

    override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
        callback.invoke(false)
    }

    override fun onJustBlocked(
        context: Context,
        justBlockedList: ArrayList<String>,
        deniedPermissions: ArrayList<String>
    ) {
        callback.invoke(false)
    }

    override fun onBlocked(context: Context, blockedList: ArrayList<String>) {
        callback.invoke(false)
    }
}
