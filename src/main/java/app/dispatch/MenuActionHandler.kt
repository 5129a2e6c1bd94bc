/*
 * Maps an integer action id, fixed when the handler is built, to one operation on the MainActivity
 * passed to invoke. Because it implements Function1, an instance can be passed wherever a
 * one-argument lambda is expected, and it always runs the same branch. Most ids add a newly built
 * fragment to the fragment_container_id, config or player_container view through
 * addFragmentWithTransition. The others clear or collapse the drive-mode player, open the
 * equalizer or sleep timer, finish the activity, or set the floating service's repeat mode. Every
 * branch returns Unit, so callers get nothing back but the side effect.
 */
package app.dispatch

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import app.ads2.ProfileFragment
import app.callbacks.FrmClickFragment
import app.core.AppComponent
import app.fileinfo.FileInfoFragment
import app.fileinfo.VideoInfoFragment
import app.mainboard.callbacks.AddWidgetFragment
import app.mainboard.callbacks.ThemeFragment
import app.mainboard.callbacks.TrackSelectionFragment
import app.tasks2.VideoListFragment
import app.ui.addFragmentWithTransition
import app.ui.logCrashlyticsSection
import app.ui.runWhenAttached
import app.ui.showToast
import app.main.callbacks.SleepTimerCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hm.admanagerx.printIt
import equalizer.Equalizer2
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import player.PlayerFragment
import analytics.Analytics

/**
 * Runs one of several actions, chosen by [actionId], on the value it is invoked with.
 */
class MenuActionHandler(val actionId: Int) : Function1<Any?, Any?> {

    /**
     * Each action casts input to the type it expects, so a value of the wrong type throws
     * ClassCastException. Any actionId outside 8 to 28, including a negative one, falls through to
     * the else branch. (Actions 0 to 7, 20, 21 and 22 were other libraries' lambdas; nothing makes
     * them.)
     */
    override fun invoke(input: Any?): Any? {
        when (actionId) {
            // Actions 8 to 11, 13 and 14 differ only in the fragment class and the two string
            // arguments. Each call builds a new fragment instance, so nothing is reused between
            // invocations.
            8 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.fragment_container_id, FrmClickFragment(), false, null, "frmClick")
                return Unit
            }
            9 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.fragment_container_id, VideoInfoFragment(), false, null, "videoInfoInfo")
                return Unit
            }
            10 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.fragment_container_id, FileInfoFragment(), false, null, "songInfo")
                return Unit
            }
            11 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.fragment_container_id, adholder.MusicHomeFragment(), false, null, "user_clicked_on_search for audio")
                return Unit
            }
            12 -> {
                val activity = input as MainActivity
                // The settings screen opens on the config layer, which the splash's exit hid
                // (MainActivityRunnable 7); it is shown again, as the player does before it opens there.
                (activity.binding?.config as View?)?.visibility = View.VISIBLE
                activity.addFragmentWithTransition(R.id.config, ProfileFragment(), false, "settingsFragment", "fo_menu_click_settings")
                return Unit
            }
            13 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.fragment_container_id, TrackSelectionFragment(), false, "selectionFragment", "addSongsToPlaylist")
                return Unit
            }
            14 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.fragment_container_id, VideoListFragment(), false, "SubVideos", "openFolder")
                return Unit
            }
            15 -> {
                val activity = input as MainActivity
                // Drops the activity's reference to the drive-mode player, and when it is already
                // null the branch changes nothing. Action 17 has the same body.
                if (activity.driveModePlayer != null) {
                    activity.driveModePlayer = null
                }
                return Unit
            }
            16 -> {
                val activity = input as MainActivity
                // Adds into the config container as action 12 does, but leaves the config view's
                // visibility as it is, so the fragment shows only if config already does. Action
                // 18 follows the same pattern for ThemeFragment.
                activity.addFragmentWithTransition(R.id.config, AddWidgetFragment(), false, "widgetSelection", "openWidgetFragment")
                return Unit
            }
            17 -> {
                val activity = input as MainActivity
                if (activity.driveModePlayer != null) {
                    activity.driveModePlayer = null
                }
                return Unit
            }
            18 -> {
                val activity = input as MainActivity
                activity.addFragmentWithTransition(R.id.config, ThemeFragment(), false, "themeSelection", "openThemeFragment")
                return Unit
            }
            19 -> {
                val activity = input as MainActivity
                val TAG = activity.TAG
                try {
                    val mainFragment = activity.mainFragment
                    // The toast appears only when mainFragment or its floatingService is null.
                    // When the service exists but has no mediaPlayer, audioSessionId is null and
                    // the action ends silently, with no equalizer and no toast.
                    if (mainFragment?.floatingService != null) {
                        val audioSessionId = mainFragment.floatingService?.mediaPlayer?.audioSessionId
                        if (audioSessionId != null) {
                            // The equalizer is created for the audio session of the service's
                            // current media player, so it acts on that player's output.
                            val di = Equalizer2.newBuilder()
                                                    .setAccentColor(Color.parseColor("#d53949"))
                                                    .newInstance(audioSessionId)
                            activity.binding?.playerContainer?.visibility = View.VISIBLE

                            // The flag is cleared even when the pop is skipped because the
                            // activity is not resumed, so a pending pop is dropped rather than
                            // retried on a later call. The pop runs before the equalizer is added,
                            // so it removes the previous top entry and not the new fragment.
                            if (activity.settings.pendingPopBackStack) {

                                // Only touch the back stack while the activity is resumed
                                if (!activity.isFinishing && !activity.isDestroyed && activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                    activity.logCrashlyticsSection("loadEqualizer " + TAG)
                                    activity.supportFragmentManager.popBackStack()
                                }
                                activity.settings.pendingPopBackStack = false
                            }
                            activity.addFragmentWithTransition(R.id.player_container, di, false, null, "loadEqualizer")

                        }
                    } else {
                        activity.showToast("Play Audio To set the Equalizer")
                    }

                } catch (e: Exception) {
                    // Any exception from building the equalizer or from the fragment transactions
                    // is logged and swallowed. The branch still returns Unit, so the caller cannot
                    // tell that the equalizer failed to open.
                    activity.logCrashlyticsSection("loadEqualizer " + TAG + " Catch")
                    e.toString().printIt()
                }
                return Unit
            }
            23 -> {
                val activity = input as MainActivity
                activity.finish()
                return Unit
            }
            24 -> {
                val activity = input as MainActivity
                MainActivity.NO_REQUEST_CODE

                // Logs the container's visibility as it was before this branch changes it, and the
                // trailing value is always the constant true.
                Log.e("TAG", "isSelectionOfThemeFragment: "+activity.binding?.playerContainer?.visibility+" : "+true)
                activity.addFragmentWithTransition(R.id.player_container, PlayerFragment(), false, "AudioPlayerThemeSelection", "isSelectionOfThemeFragment")
                // The container is made visible after the transaction is requested, whereas action
                // 19 shows it first.
                activity.binding?.playerContainer?.visibility = View.VISIBLE
                return Unit
            }
            25 -> {
                val activity = input as MainActivity
                Analytics.logEvent("player_menu_sleep_timer")
                AppComponent.flushEvents()
                // If mainFragment is null, the sleep timer callback is never scheduled. The
                // analytics event and the flush still run.
                activity.mainFragment?.let { mainFragment ->
                    mainFragment.runWhenAttached { SleepTimerCallback(mainFragment, 0).invoke(it) }
                }
                return Unit
            }
            26 -> {
                val activity = input as MainActivity
                // The event is logged and flushed before openDriveModePlayer is called, so both
                // run even if opening the player throws.
                Analytics.logEvent("player_menu_drive_mode")
                AppComponent.flushEvents()
                activity.openDriveModePlayer()
                return Unit
            }
            27 -> {
                val activity = input as MainActivity
                // Has no effect when driveModePlayer or its bottomSheetBehavior is null.
                activity.driveModePlayer?.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                return Unit
            }
            28 -> {
                val activity = input as MainActivity
                // The safe call is followed by !!, so a null mainFragment or a null
                // floatingService ends in a NullPointerException instead of a no-op.
                activity.mainFragment?.floatingService!!.repeatMode = 1
                return Unit
            }
            else -> {
                // Besides ids outside 8 to 28, ids 20, 21 and 22 have no branch of their own, so
                // they also reach here and set repeat mode 2. As in action 28, a null mainFragment
                // or floatingService throws NullPointerException.
                val activity = input as MainActivity
                activity.mainFragment?.floatingService!!.repeatMode = 2
                return Unit
            }
        }
    }
}
