/*
 * Turns the result of a permission request into one Boolean callback: true when granted, false
 * when denied, just blocked or blocked. On Android 13 and later a grant is also logged. Outside
 * the first session, that grant is also reported as the fo_audio_allow_click analytics event.
 */
package app.ui

import app.permissions.PermissionHandler
import android.content.Context
import android.os.Build
import android.util.Log

import analytics.Analytics
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart

class AudioPermissionCallback(private val callback: (Boolean) -> Unit) : PermissionHandler() {
    override fun onGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.e(
                "TAG",
                "onGranted-Audio " + KoinStart.IS_FIRST_SESSION
            )
            if (!KoinStart.IS_FIRST_SESSION) {
                Analytics.logEvent("fo_audio_allow_click")
                Analytics.logError()
            }
            callback.invoke(true)
        } else {
            // Below Android 13 the grant reaches the callback with no logging or analytics.
            callback.invoke(true)
        }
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
