package kl

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The age check's error notice: one message and an OK button. */
object ErrorDialogs {
    @JvmStatic
    fun show(activity: Activity, message: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
