package app.ui

import android.content.Context
import android.os.Build
import android.util.Log
import app.core.AppComponent
import app.util.AnalyticsUtils
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart

class AudioPermissionCallback(private val callback: (Boolean) -> Unit) : h9.c() {
    override fun L() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.e(
                "TAG",
                "onGranted-Audio " + KoinStart.IS_FIRST_SESSION
            )
            if (!KoinStart.IS_FIRST_SESSION) {
                AnalyticsUtils.logEvent("fo_audio_allow_click")
                AppComponent.logError()
            }
            callback.invoke(true)
        } else {
            callback.invoke(true)
        }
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
