/*
 * Checks each requested permission against the context. If some are missing, only those go to
 * PermissionsActivity, along with the rationale and options, and the handler is stored in that
 * activity's static field so the answer can come back to it.
 */
package app.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import musicplayer.hdvideoplayer.backgroundmusic.utils.permissionhandling.PermissionsActivity

/** Asks for permissions: granted ones answer at once, the rest go through PermissionsActivity. */
object ResultHelper {
    @JvmStatic
    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        rationale: String?,
        options: SerializableMarker?,
        handler: PermissionHandler
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            handler.onGranted()
            return
        }
        // The handler travels through this static field rather than the intent, so a second
        // request made before the first is answered overwrites it.
        PermissionsActivity.handler = handler
        val intent = Intent(context, PermissionsActivity::class.java)
            .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, ArrayList(missing))
            .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale)
            .putExtra(PermissionsActivity.EXTRA_OPTIONS, options)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
