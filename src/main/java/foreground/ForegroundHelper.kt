package foreground

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat

object ForegroundHelper {
    /**
     * From API 34 a foreground service must name its type; the playback notification keeps id 11.
     */
    @JvmStatic
    fun startMediaForeground(service: Service, notification: Notification) {
        ServiceCompat.startForeground(
            service,
            11,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        )
    }
}
