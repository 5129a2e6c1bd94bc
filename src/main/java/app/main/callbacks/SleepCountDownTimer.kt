/*
 * Runs the sleep timer, a countdown that ticks each second, posts the remaining time as formatted
 * text and stops playback when it ends. Both callbacks check that the fragment is attached and the
 * activity is not finishing before doing UI work. A tick that finds otherwise cancels the
 * fragment's stored timer. onFinish clears sleepMinutes, launches MainActivityTasksCoroutine,
 * pauses the floating audio and video players and posts false to pendingCount.
 */
package app.main.callbacks

import analytics.Analytics
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import app.ui.formatDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.activity.MainActivityTasksCoroutine

/**
 * minuts is passed straight to CountDownTimer as its total length in milliseconds, so 10 minutes
 * must arrive as 600000.
 */
class SleepCountDownTimer(
    private val fragment: MainFragment,
    private val mainActivity: MainActivity,
    minuts: Long
) : CountDownTimer(minuts, 1000) {
    override fun onFinish() {
        try {
            Analytics.logInfo()
            fragment.sleepMinutes = 0
            if (fragment.activity != null && !mainActivity.isFinishing) {
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = MainActivityTasksCoroutine(mainActivity)
                )
            }
            fragment.floatingService?.pause()
            val floatingVideo = fragment.floatingVideoService
            if (floatingVideo != null) {
                if (floatingVideo.videoView?.isPlaying!!) {
                    fragment.floatingVideoService?.videoView?.pause()
                }
            }
            fragment.viewModel.pendingCount.postValue(false)
        } catch (e: Exception) {
            Analytics.logInfo()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if (fragment.activity != null && !mainActivity.isFinishing) {
            val hmsTimeFormatter =
                mainActivity.formatDuration(millisUntilFinished.toString())
            fragment.viewModel.selectedItems.postValue(hmsTimeFormatter)
        } else if (fragment.sleepCountDownTimer!=null) {
            fragment.sleepCountDownTimer!!.cancel()
        }
    }
}
