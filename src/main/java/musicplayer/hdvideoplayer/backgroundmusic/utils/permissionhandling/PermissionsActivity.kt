/*
 * Reads the permission list and rationale from the starting intent, requests them all at once and
 * sorts the answer into granted, blocked or merely denied. The outcome goes to the static handler
 * in the companion object, which must be set before the activity starts if anyone is to hear it.
 * The granted path, the plain-denied path and each Cancel path finish the activity.
 * retryPermissionRequest asks again with the stored list, so that list must stay as read in
 * onCreate.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.permissionhandling

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import app.permissions.PermissionDialogClickListener
import app.permissions.PermissionHandler

/**
 * Asks for the permissions ResultHelper passes and reports to its handler. A permission that is
 * blocked ("don't ask again") can only be given in the system settings: a dialog offers to open
 * this app's settings page (PermissionDialogClickListener 0). A plain denial with a rationale
 * offers to ask again (PermissionDialogClickListener 1).
 */
class PermissionsActivity : Activity() {

    private var permissions: ArrayList<String> = ArrayList()
    private var rationale: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty list; with nothing to ask, the activity closes without
        // calling the handler.
        permissions = intent.getStringArrayListExtra(EXTRA_PERMISSIONS) ?: ArrayList()
        rationale = intent.getStringExtra(EXTRA_RATIONALE)
        if (permissions.isEmpty()) {
            finish()
            return
        }
        requestPermissions(permissions.toTypedArray(), REQUEST_PERMISSIONS)
    }

    fun retryPermissionRequest() {
        requestPermissions(permissions.toTypedArray(), REQUEST_PERMISSIONS)
    }

    /**
     * Here permissions shadows the field: it is the array Android returns for this request,
     * matched to grantResults by index.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSIONS) return
        val denied = ArrayList<String>()
        val justBlocked = ArrayList<String>()
        // A missing grant result counts as a denial, because getOrNull gives null, which never
        // equals PERMISSION_GRANTED.
        permissions.forEachIndexed { i, permission ->
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                denied += permission
                // Android shows no rationale for a permission the user has blocked.
                if (!shouldShowRequestPermissionRationale(permission)) justBlocked += permission
            }
        }
        // The local copy shadows the companion property, so every branch reports to the one
        // handler set when the result arrived.
        val handler = handler
        when {
            denied.isEmpty() -> {
                handler?.onGranted()
                finish()
            }
            // A blocked permission takes precedence: if any denied permission is blocked, the
            // settings dialog appears even when others could still be asked. onJustBlocked
            // receives both the blocked list and the full denied list.
            justBlocked.isNotEmpty() -> {
                handler?.onJustBlocked(this, justBlocked, denied)
                AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton("Settings", PermissionDialogClickListener(this, 0))
                    .setNegativeButton("Cancel") { _, _ -> finish() }
                    .setOnCancelListener { finish() }
                    .show()
            }
            // This branch is reached only when every denied permission may still be asked; with no
            // rationale, the else branch reports the denial at once.
            rationale != null -> {
                AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton("OK", PermissionDialogClickListener(this, 1))
                    .setNegativeButton("Cancel") { _, _ ->
                        handler?.onDenied(this, denied)
                        finish()
                    }
                    .setOnCancelListener {
                        handler?.onDenied(this, denied)
                        finish()
                    }
                    .show()
            }
            else -> {
                handler?.onDenied(this, denied)
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_PERMISSIONS = "permissions"
        const val EXTRA_RATIONALE = "rationale"
        const val EXTRA_OPTIONS = "options"
        /**
         * Results carrying any other request code are ignored by onRequestPermissionsResult.
         */
        private const val REQUEST_PERMISSIONS = 6937

        /** The handler of the request in progress. */
        @JvmStatic
        var handler: PermissionHandler? = null
    }
}
