package app.ui

import android.content.Context
import android.util.Log
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b

class VideoPermissionCallback(private val callback: b) : h9.c() {
    override fun L() {
        Log.e("TAG", "onGranted-Video")
        callback.invoke(true)
    }

    override fun K(context: Context, deniedPermissions: ArrayList<String>) {
        callback.invoke(false)
    }

    override fun M(
        context: Context,
        justBlockedList: ArrayList<String>,
        deniedPermissions: ArrayList<String>
    ) {
        callback.invoke(false)
    }

    override fun J(context: Context, blockedList: ArrayList<String>) {
        callback.invoke(false)
    }
}
