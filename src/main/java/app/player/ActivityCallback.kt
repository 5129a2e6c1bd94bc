/*
 * Runs one of several actions on a VideoPlayerFragment, chosen by the integer mode given at
 * construction, when invoked with the host activity. Every mode except 3 casts the argument to
 * MainActivity and throws if it is anything else, while mode 3 expects a String. Mode 1 flips the
 * screen orientation, mode 5 restores cast, audio-focus and key handling for the player, and any
 * unlisted mode, including 4, watches remote ad details. Some modes hand their work to
 * CallbackDispatcher mode 18 together with the same activity.
 */
package app.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.util.Log
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import dispatch.CallbackDispatcher
import app.playback.ObserverAdapter
import app.ui.isNetworkAvailable
import com.hm.admanagerx.AdsManagerX
import equalizer.BackKeyListener
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class ActivityCallback(private val player: VideoPlayerFragment, private val mode: Int) : (Any?) -> Unit {

    override operator fun invoke(activity: Any?) {
        when (mode) {
            0 -> {
                activity as MainActivity
                // The player itself is the gesture listener, so its own callbacks receive whatever
                // the detector recognises.
                player.gestureDetector = GestureDetectorCompat(activity, player)
            }

            1 -> {
                activity as MainActivity
                // Portrait requests landscape and any other orientation requests portrait; the
                // event is logged and flushed at once, except during the first session.
                if (player.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.logger.logEvent("fo_video_landscap_click")
                        Analytics.logger.flushEvents()
                    }
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.logger.logEvent("fo_videos_potrait_click")
                        Analytics.logger.flushEvents()
                    }
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }

            2 -> {
                activity as MainActivity
                // When isXMediatorInitialized() returns false, playback is stopped here instead of
                // going through the dispatcher.
                if (!AdsManagerX.isXMediatorInitialized()) {
                    player.stopPlayback()
                } else {
                    CallbackDispatcher(18, player, activity).invoke(null)
                }
            }

            3 -> {
                Log.d("CHECK_ADMOB_AD", "Video-Player-BackPress-Interstitial-Loaded")
                // Here the argument must be the URL String; any other type throws
                // ClassCastException.
                player.currentUrl = activity as String
            }

            5 -> {
                activity as MainActivity
                player.castSession = player.sessionManager?.currentCastSession
                // The safe call skips evaluating its argument when sessionManager is null, so the
                // !! on sessionListener only runs once a manager exists.
                player.sessionManager?.addSessionManagerListener(
                    player.sessionListener!!
                )
                // audioManager lives in the companion, so it is looked up once and then shared by
                // every player instance.
                if (VideoPlayerFragment.audioManager == null) {
                    VideoPlayerFragment.audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                }
                VideoPlayerFragment.audioManager?.requestAudioFocus(
                    player,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
                // The flag is cleared before resuming, so a later call does not resume the player
                // a second time.
                if (!player.isReady && player.isPausedInBackground) {
                    player.isPausedInBackground = false
                    player.resumePlayer()
                }
                // The also block makes the view focusable in touch mode, and the null check means
                // focus is only requested when the view exists.
                if (player.binding?.playerView?.also { it.isFocusableInTouchMode = true } != null) {
                    player.binding?.playerView?.requestFocus()
                }
                player.binding?.playerView?.setOnKeyListener(
                    BackKeyListener(
                        player,
                        3
                    )
                )
            }

            else -> {
                // Nothing is observed while offline; the observer is bound to the activity's
                // lifecycle and dispatches through CallbackDispatcher mode 18.
                activity as MainActivity
                if (activity.isNetworkAvailable()) {
                    player.getViewModel().repository.remoteAdDetails.observe(
                        activity,
                        ObserverAdapter(
                            CallbackDispatcher(
                                18,
                                player,
                                activity
                            )
                        )
                    )
                }
            }
        }
    }
}
