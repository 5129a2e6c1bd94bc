/*
 * Shows a titled one-button dialog on a live activity; pressing the button dismisses it, then runs
 * onOk.
 */
package utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Plain message dialogs. */
object NativeLoader {
    @JvmStatic
    fun showDialog(activity: Activity, title: String, message: String, okText: String, onOk: () -> Unit) {
        // Skipped for a finishing or destroyed activity, and onOk then never runs.
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText) { dialog, _ ->
                dialog.dismiss()
                onOk()
            }
            .show()
    }
}
