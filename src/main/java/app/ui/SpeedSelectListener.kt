/*
 * Reacts to a half-step value from 0.5 to 5.0 picked in a dialog, sorting it into tiers by the
 * value's string form. Values up to 3.0 store tier 1, 2 or 3, show the good_feedback string and
 * pass the tier to DialogHelpers.sendFeedbackEmail. Values from 3.5 up store 5 and open the app's
 * store page. Lower tiers finish the host activity unless it was opened from a service or a
 * supplied floating service is running. Upper tiers act only while the dialog is showing, and they
 * send the activity to the background when such a service runs.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.callback2.VolumeListener
import kotlin.jvm.internal.Ref
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService

internal class SpeedSelectListener(
    private val statusText: TextView,
    private val activity: Activity,
    private val selectedSpeed: Ref.IntRef,
    private val onSpeedSelected: (Int) -> Unit,
    private val dialog: AlertDialog,
    private val fromService: Boolean,
    private val layoutService: FloatingLayoutService?,
    private val videoService: FloatingVideoPlayerService?,
    private val hostActivity: Activity,
) : VolumeListener {
    override fun onVolumeChanged(volume: Float) {
        // Matching uses Float.toString, so only exact half steps reach a branch: 0.5 and 1.0 give
        // tier 1 and 2.5 gives tier 3, while 0.0 or any other value does nothing.
        if (volume.toString() == "0.5"
            || volume.toString() == "1.0"
        ) {
            statusText.text = activity.getString(R.string.good_feedback)
            selectedSpeed.element = 1
            // Every branch passes 5 here, whatever tier it stores.
            onSpeedSelected(5)
            if (dialog.isShowing) dialog.dismiss()
            // The host activity stays open when launched from a service, or when a service was
            // supplied and that floating player is still running; otherwise it finishes before the
            // email step.
            if (!fromService
                && (layoutService == null || !activity.isServiceRunning(FloatingLayoutService::class.java))
                && (videoService == null || !activity.isServiceRunning(FloatingVideoPlayerService::class.java))
            ) {
                hostActivity.finish()
            }
            DialogHelpers.sendFeedbackEmail(selectedSpeed.element, hostActivity)
        } else if (volume.toString() == "1.5"
            || volume.toString() == "2.0"
        ) {
            statusText.text = activity.getString(R.string.good_feedback)
            selectedSpeed.element = 2
            onSpeedSelected(5)
            if (dialog.isShowing) dialog.dismiss()
            if (!fromService
                && (layoutService == null || !activity.isServiceRunning(FloatingLayoutService::class.java))
                && (videoService == null || !activity.isServiceRunning(FloatingVideoPlayerService::class.java))
            ) {
                hostActivity.finish()
            }
            DialogHelpers.sendFeedbackEmail(selectedSpeed.element, hostActivity)
        } else if (volume.toString() == "2.5"
            || volume.toString() == "3.0"
        ) {
            statusText.text = activity.getString(R.string.good_feedback)
            selectedSpeed.element = 3
            onSpeedSelected(5)
            if (dialog.isShowing) dialog.dismiss()
            if (!fromService
                && (layoutService == null || !activity.isServiceRunning(FloatingLayoutService::class.java))
                && (videoService == null || !activity.isServiceRunning(FloatingVideoPlayerService::class.java))
            ) {
                hostActivity.finish()
            }
            DialogHelpers.sendFeedbackEmail(selectedSpeed.element, hostActivity)
        } else if (volume.toString() == "3.5"
            || volume.toString() == "4.0"
        ) {
            selectedSpeed.element = 5
            onSpeedSelected(5)
            // Unlike the lower tiers, finishing or backgrounding happens only if the dialog was
            // still showing. A running floating player service chooses sendToBackground over
            // finish.
            if (dialog.isShowing) {
                dialog.dismiss()
                if (!fromService) {
                    if (layoutService != null && activity.isServiceRunning(FloatingLayoutService::class.java)
                        || videoService != null && activity.isServiceRunning(FloatingVideoPlayerService::class.java)
                    ) {
                        sendToBackground(activity)
                    } else {
                        hostActivity.finish()
                    }
                }
            }
            // Opens the store listing for this app's own package with a plain VIEW intent, whether
            // or not the dialog was open.
            val packageName = activity.packageName
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        } else if (volume.toString() == "4.5"
            || volume.toString() == "5.0"
        ) {
            // Handled the same way as the 3.5 and 4.0 branch.
            selectedSpeed.element = 5
            onSpeedSelected(5)
            if (dialog.isShowing) {
                dialog.dismiss()
                if (!fromService) {
                    if (layoutService != null && activity.isServiceRunning(FloatingLayoutService::class.java)
                        || videoService != null && activity.isServiceRunning(FloatingVideoPlayerService::class.java)
                    ) {
                        sendToBackground(activity)
                    } else {
                        hostActivity.finish()
                    }
                }
            }
            val packageName = activity.packageName
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
