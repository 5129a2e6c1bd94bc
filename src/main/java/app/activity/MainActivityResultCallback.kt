/*
 * Reacts to the result of a delete request started by MainActivity and records system bar sizes
 * from window insets. In onActivityResult, caseId picks the branch. Case 0 updates settings, the
 * floating service and the home, artist and album lists, then launches SplashLaunchCoroutine case
 * 1. Case 1 launches CoroutineTask 0 and SplashLaunchCoroutine 2, and any other id updates the
 * video container. Case 0 and the video branch read pendingFilePath and pendingRequestCode from
 * the activity, so those must be set before the request is launched.
 */
package app.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Delete-request results and window insets of [MainActivity]; [caseId] picks which result is handled.
 */
class MainActivityResultCallback(
    val activity: MainActivity,
    val caseId: Int
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: ActivityResult) {
        when (caseId) {
            0 -> {
                val mainActivity = this.activity
                // A cancelled or failed request does nothing, not even a toast.
                if (result.resultCode == Activity.RESULT_OK) {
                    // Below API 30 only the toast is shown; the list updates run only on 30 and
                    // above.
                    if (Build.VERSION.SDK_INT >= 30) {
                        mainActivity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE"))
                        Analytics.instance.logInfo()
                        // Each of the following steps uses the same pending path and request code;
                        // missing fragments or adapters are skipped by the safe calls.
                        mainActivity.settings.onFileDeleted(mainActivity.pendingFilePath)
                        mainActivity.mainFragment?.floatingService?.removeSong(
                            mainActivity.pendingFilePath,
                            mainActivity.pendingRequestCode
                        )
                        mainActivity.mainFragment?.homeFragment?.refreshContent()
                        mainActivity.mainFragment?.artistFragment?.adapter?.notifyChange(mainActivity.pendingRequestCode)
                        mainActivity.mainFragment?.albumFragment?.adapter?.notifyChange(mainActivity.pendingRequestCode)
                        // Launched on Main in the activity's lifecycleScope, so the coroutine is
                        // cancelled if the activity is destroyed first.
                        mainActivity.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = SplashLaunchCoroutine(mainActivity, null, 1)
                        )
                    }
                    Toast.makeText(mainActivity, "Audio Deleted", Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val mainActivity = this.activity
                if (result.resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        mainActivity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE"))
                        val dispatcher = Dispatchers.Main
                        // The two coroutines are launched separately on Main; neither waits for
                        // the other to finish.
                        mainActivity.lifecycleScope.launch(
                            dispatcher,
                            block = CoroutineTask(mainActivity, null, 0)
                        )
                        mainActivity.lifecycleScope.launch(
                            dispatcher,
                            block = SplashLaunchCoroutine(mainActivity, null, 2)
                        )
                    }
                    Toast.makeText(mainActivity, "Audio Deleted", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val mainActivity = this.activity
                if (result.resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // Argument order here is request code first, then path, the reverse of
                        // removeSong above.
                        mainActivity.mainFragment?.videoContainer?.updatePath(
                            mainActivity.pendingRequestCode,
                            mainActivity.pendingFilePath
                        )
                    }
                    Toast.makeText(mainActivity, "Video deleted", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the status bar top and navigation bar bottom are read; side insets are ignored.
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        Analytics.instance.logInfo()
        val mainActivity = this.activity
        mainActivity.settings.statusBarHeight.value = top
        mainActivity.settings.navigationBarHeight.value = bottom
        // Returning CONSUMED stops the insets from being dispatched to child views, so the stored
        // heights are where the sizes remain available.
        return WindowInsetsCompat.CONSUMED
    }
}
