package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.Serializable

/**
 * Asks for runtime permissions: when all are held the handler hears onGranted at once; otherwise
 * the system dialog is shown and the handler hears onDenied with the permissions still missing.
 */
object ResultHelper {
    const val REQUEST_CODE = 6739

    @JvmStatic
    fun requestPermissions(
        context: Context, permissions: Array<String>, rationale: String?, options: Serializable?,
        handler: PermissionHandler
    ) {
        val denied = permissions.filterTo(ArrayList()) {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            handler.onGranted()
            return
        }
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, denied.toTypedArray(), REQUEST_CODE)
        }
        handler.onDenied(context, denied)
    }
}
