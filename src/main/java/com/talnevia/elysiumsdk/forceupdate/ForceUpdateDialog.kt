package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import musicplayer.hdvideoplayer.backgroundmusic.R

/**
 * Shows the force-update dialog. All widgets live in the
 * layout [R.layout.talnevia_dialog_force_update].
 *
 * - Update button: opens the store page for the app.
 * - Cancel button: closes the dialog and finishes the activity's task
 *                  affinity to exit the app.
 */
object ForceUpdateDialog {

    private const val TAG = "ForceUpdateDialog"
    private const val FALLBACK_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

    fun show(activity: Activity, storePage: String?) {
        // Building or showing a dialog on an activity that is finishing or destroyed would fail,
        // so return without showing anything.
        if (activity.isFinishing || activity.isDestroyed) return

        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.talnevia_dialog_force_update, null, false)

        // With setCancelable(false) the back key does nothing, and with the next line outside taps
        // do nothing. The only ways out are the two buttons.
        val dialog = AlertDialog.Builder(activity)
            .setView(contentView)
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // If the layout lacks this id, the button gets no listener and the click does nothing.
        contentView.findViewById<Button>(R.id.talnevia_force_update_button)
            ?.setOnClickListener { v -> handleUpdateClick(activity, storePage, v) }

        contentView.findViewById<TextView>(R.id.talnevia_force_update_cancel)
            ?.setOnClickListener { v -> handleCancelClick(dialog, activity, v) }

        dialog.show()
    }

    private fun handleUpdateClick(activity: Activity, storePage: String?, view: View) {
        openStorePage(activity, storePage)
    }

    private fun handleCancelClick(dialog: AlertDialog, activity: Activity, view: View) {
        dialog.dismiss()
        // Closes this activity and the activities below it in the task that share its affinity,
        // which exits the app from the user's view.
        activity.finishAffinity()
    }

    private fun openStorePage(activity: Activity, storePage: String?) {
        val packageName = activity.packageName
        val candidateUrls = buildStoreUrlCandidates(packageName, storePage)

        // Tries the URLs in priority order and stops at the first launch that succeeds. If every
        // launch fails, the failures are only logged and the dialog stays open.
        for (url in candidateUrls) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Starts the store in its own task rather than stacking it on this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                return
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "openStorePage: no handler for url=$url - ${e.message}")
            } catch (e: Exception) {
                Log.e(TAG, "openStorePage: failed to launch url=$url", e)
            }
        }
    }

    /**
     * Returns a priority-ordered list of store URIs to attempt:
     *
     * 1. The supplied [storePage] URL, trimmed, if it is not blank.
     * 2. The `market://` deep link to the app's package id.
     * 3. The https Play Store URL for the package id.
     *
     * URLs are deduplicated using a [LinkedHashSet] so order is preserved
     * and each URL is only attempted once.
     */
    private fun buildStoreUrlCandidates(packageName: String, storePage: String?): List<String> {
        val candidates = LinkedHashSet<String>()

        if (!storePage.isNullOrBlank()) {
            candidates.add(storePage.trim())
        }

        // If storePage already equals this link, the set keeps a single copy, in first position.
        candidates.add("market://details?id=$packageName")
        candidates.add("$FALLBACK_PLAY_STORE_URL$packageName")

        return candidates.toList()
    }
}
