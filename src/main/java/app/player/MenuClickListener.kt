/*
 * Routes clicks on the second audio player fragment's menu and toolbar controls to one fragment
 * action, chosen by the action code fixed at construction. Several branches first set an analytics
 * thread tag and then call AppComponent.logError(), but only when KoinStart.IS_FIRST_SESSION is
 * false. The theme branch sets one tag on every click and adds a second outside the first session.
 * The work itself is handed to fragment methods, to PlayerCallback or MenuActionHandler instances,
 * or to the main fragment's sleep timer callback, with runWhenAttached used where an attached host
 * is needed.
 */
package app.player

import android.view.View
import app.analytics.Analytics
import app.core.AppComponent
import app.dispatch.MenuActionHandler
import app.main.callbacks.SleepTimerCallback
import app.ui.DialogHelpers
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class MenuClickListener(
    val fragment: AudioPlayerFragment2,
    val action: Int,
) : View.OnClickListener {

    /**
     * One listener object serves one control. Codes 0 and 5 run the same steps, as do 7 and 8, and
     * any code above 9 takes the theme branch.
     */
    override fun onClick(clicked: View?) {
        when (action) {
            0 -> {
                fragment.bottomSheet?.state = 4
                return
            }
            1 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_audios_menu_click")
                    AppComponent.logError()
                }
                // The clicked view anchors the popup. A null view throws here, after the analytics
                // tag has already been set.
                val anchor = clicked!!
                // A detached fragment has no activity, so no popup appears. PlayerCallback cases
                // 20 and 21 are passed to the popup as its two callbacks.
                fragment.activity?.let { activity ->
                    DialogHelpers.showMenuPopup(
                        activity,
                        anchor,
                        fragment.currentSong?.songType,
                        fragment.viewModel.repository.prefs.getInt("selectedPlayerTheme"),
                        PlayerCallback(fragment, 20),
                        PlayerCallback(fragment, 21),
                    )
                }
                return
            }
            2 -> {
                fragment.showInterstitialIfDue()
                return
            }
            3 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_new_plylist_click")
                    AppComponent.logError()
                }
                fragment.setupTrackSelection()
                return
            }
            4 -> {
                // requireActivity throws when the fragment is not attached, and the cast fails
                // when the host is not a MainActivity.
                val mainActivity = fragment.requireActivity() as MainActivity
                val mainFragment = mainActivity.mainFragment
                // Without a main fragment the click does nothing. Otherwise SleepTimerCallback
                // case 0 runs once the main fragment is attached.
                if (mainFragment != null) {
                    mainFragment.runWhenAttached { SleepTimerCallback(mainFragment, 0)(it) }
                }
                return
            }
            5 -> {
                fragment.bottomSheet?.state = 4
                return
            }
            6 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_audio_back_click")
                    AppComponent.logError()
                }
                fragment.handleBackPress()
                return
            }
            7 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_audio_add_fav_click")
                    AppComponent.logError()
                }
                fragment.toggleFavorite()
                return
            }
            8 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_audio_add_fav_click")
                    AppComponent.logError()
                }
                fragment.toggleFavorite()
                return
            }
            9 -> {
                fragment.showSpeedDialog()
                return
            }
            else -> {
                // Unlike the other branches, "audio_player_theme" is recorded on every click,
                // first session or not.
                val tracker = Analytics.tracker
                tracker.setThreadTag("audio_player_theme")
                AppComponent.logError()
                if (!KoinStart.IS_FIRST_SESSION) {
                    tracker.setThreadTag("fo_audios_style_clicked")
                    AppComponent.logError()
                }
                // The watched flag is saved before the hint is hidden and the handler is queued. A
                // null viewPulseHint only skips hiding the hint.
                fragment.viewModel.repository.prefs.putBoolean("playerThemeWatched", true)
                fragment.viewPulseHint?.setVisibility(View.GONE)
                // MenuActionHandler case 24 runs with the fragment once it is attached.
                fragment.runWhenAttached { MenuActionHandler(24)(it) }
                return
            }
        }
    }
}
