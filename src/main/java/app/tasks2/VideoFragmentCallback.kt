/*
 * Runs one of several VideoFragment steps chosen by type, and each step is passed the
 * MainActivity. Type 0 logs an access event outside the first session, then hands a type-2
 * callback to runWhenAttached. Type 2 asks for video read permission with a rationale message.
 * Type 1 and the default branch reload media after permission, and type 3 shows or hides the
 * permission prompt layout to match the current grant.
 */
package app.tasks2

import android.os.Build
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.permissions.SerializableMarker
import app.permissions.ResultHelper
import app.support.MultiTypeHelper
import app.tracking.EventTracker
import app.ui.VideoPermissionCallback
import app.ui.hasVideoPermission
import app.ui.runWhenAttached
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class VideoFragmentCallback(
    val fragment: VideoFragment,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        // The cast runs before the branch for every type, so any input other than a MainActivity
        // throws ClassCastException even in branches that barely use it.
        val activity = input as MainActivity
        when (type) {
            0 -> {
                // The access-shown event is logged and flushed only when IS_FIRST_SESSION is
                // false.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.logEvent("fo_video_access_show")
                    EventTracker.flush()
                }
                // The permission request does not run inline here; it is queued as a new type-2
                // callback on the same fragment through runWhenAttached.
                fragment.runWhenAttached(VideoFragmentCallback(fragment, 2))
            }

            1 -> {
                // The stored sort is reset to key 2 with the order flag true, and media is
                // reloaded, only while permission is held; otherwise nothing happens.
                if (activity.hasVideoPermission()) {
                    fragment.apply {
                        viewModel.repository.prefs.putInt("videoSortBy", 2)
                        viewModel.repository.prefs.putBoolean("sortVideoOrder", true)
                    }
                    activity.mainFragment?.refreshMedia()
                }
            }

            2 -> {
                val activityRef = activity
                // This callback is wrapped in VideoPermissionCallback and receives the outcome of
                // the request below.
                val callback = b(25, fragment, activityRef)

                fun launchPermission() {
                    // On API 33 and above only READ_MEDIA_VIDEO is requested; older releases
                    // request both external storage read and write.
                    val permissions = if (Build.VERSION.SDK_INT >= 33)
                        arrayOf(android.Manifest.permission.READ_MEDIA_VIDEO)
                    else
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )

                    Log.e("TAG", "onGranted-requestVideoPermission")

                    ResultHelper.requestPermissions(
                        activityRef,
                        permissions,
                        "Please give access to your video files for better user experience.",
                        SerializableMarker(),
                        VideoPermissionCallback(callback)
                    )
                }

                // Any exception from building or sending the request is printed and swallowed, so
                // invoke still returns normally.
                try {
                    launchPermission()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            3 -> {
                fragment.binding?.let {
                    (it.includeLayout as MultiTypeHelper?)?.let { helper ->
                        (helper.payload as ConstraintLayout).apply {
                            // The prompt is VISIBLE while permission is missing and GONE once it
                            // is held; a null binding or include helper leaves it unchanged.
                            val hasPermission = activity.hasVideoPermission()
                            if (!hasPermission) visibility = View.VISIBLE
                            else visibility = View.GONE
                        }
                    }
                }
            }

            else -> {
                fragment.apply {
                    // Pending handler work is cleared first, so earlier delayed refreshes are
                    // dropped. The prompt is then hidden and exactly one refresh is queued 100 ms
                    // later.
                    handler?.removeCallbacksAndMessages(null)
                    binding?.let {
                        ((it.includeLayout as MultiTypeHelper).payload as ConstraintLayout).visibility =
                            View.GONE
                    }
                    handler?.postDelayed({ activity.mainFragment?.refreshMedia() }, 100)
                }
            }
        }
    }
}
