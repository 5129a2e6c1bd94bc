/*
 * Routes clicks on the main fragment's controls by an action code fixed at construction, so one
 * listener class serves many views. Codes 0 to 2 drive the floating audio service: play/pause,
 * skip to the next track, and flipping the current track's favourite flag in both the service
 * queue and the view model. Other codes open the audio tab or the menu, show the install id after
 * repeated taps, or set the menu behaviour's state; any unmatched code opens the rating dialog.
 * All work reads and writes the fragment's shared state, and requireActivity or requireContext
 * throws when the fragment is not attached.
 */
package app.main.callbacks

import analytics.Analytics
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.core.AppComponent
import app.dispatch.MenuActionHandler
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import app.ui.isServiceRunning
import app.ui.runWhenAttached
import app.ui.DialogHelpers

class MainFragmentClickListener(
    val fragment: MainFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = fragment.requireActivity()
                // A running floating video player is stopped before the audio player is toggled.
                if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)) {
                    fragment.requireActivity()
                        .stopService(Intent(fragment.requireActivity(), FloatingVideoPlayerService::class.java))
                }
                // isPlaying is read once before toggling and must be non-null; a null value throws
                // here, after the video service stop but before any audio change.
                val playing = fragment.isPlaying!!
                if (fragment.floatingService != null) {
                    if (fragment.requireActivity().isServiceRunning(FloatingLayoutService::class.java)) {
                        val playButton = fragment.binding?.playlistBar?.rightIcon
                        // Toggle the floating player and its play/pause icon
                        if (playing) {
                            playButton?.setImageResource(2131231588)
                            fragment.floatingService!!.pause()
                        } else {
                            playButton?.setImageResource(2131231582)
                            fragment.floatingService!!.play()
                        }
                    }
                }
                // The playlist bar is activated whether or not a floating service exists or is
                // running.
                fragment.activatePlaylistBar()
            }
            // Does nothing when the fragment holds no floating service.
            1 -> fragment.floatingService?.skipNext()
            2 -> {
                // playBucket and its imagePath must both be non-null or this throws; imagePath is
                // the key that matches the track in the service queue.
                val nextSong = fragment.playBucket!!
                val path = nextSong.imagePath!!
                fragment.floatingService?.let { service ->
                    // The service's queue copy of the track follows the new favourite state.
                    for (bucket in service.playBucket) {
                        // A null favrtSong counts as false, so it becomes true.
                        if (bucket.imagePath == path) bucket.favrtSong = !(bucket.favrtSong ?: false)
                    }
                }
                // Unlike the loop above, this reads favrtSong with a non-null assertion and throws
                // when it is null; the view model receives the inverse of the fragment's current
                // value.
                fragment.viewModel.setFileStatus(fragment.playBucket!!.imagePath!!, !fragment.playBucket!!.favrtSong!!)
            }
            3 -> {
                fragment.activatePlaylistBar()
                // The task runs only when a track is loaded, posted on the main looper 500 ms
                // later.
                fragment.playBucket?.let {
                    Handler(Looper.getMainLooper()).postDelayed(MainFragmentTask(fragment, 1), 500L)
                }
            }
            4 -> {
                fragment.viewModel.isEdited = false
                fragment.showAudioTab()
                // The fo_ analytics tag is logged only outside the first session.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.appComponent.setThreadTag("fo_audios_nav_click")
                    AppComponent.logError()
                }
                // EXIT_FROM holds the name of the last chosen tab; the tab listener writes
                // "videos", "fav" and "settings".
                KoinStart.EXIT_FROM = "audios"
            }
            5 -> {
                val now = SystemClock.elapsedRealtime()
                // Ignore clicks that come faster than the allowed interval
                if (now - fragment.lastClickTime >= fragment.CLICK_DEBOUNCE_TIME) {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.appComponent.setThreadTag("fo_menu_click")
                        AppComponent.logError()
                    }
                    // The time is stored only for accepted clicks, so rejected clicks don't extend
                    // the window. For example, with a 1000 ms interval, clicks at 0, 400 and 1100
                    // ms accept the first and the third.
                    fragment.lastClickTime = SystemClock.elapsedRealtime()
                    // Any exception while showing the container or dispatching menu action 12 is
                    // logged and swallowed rather than crashing the click.
                    try {
                        fragment.binding?.fragmentContainer?.visibility = View.VISIBLE
                        fragment.runWhenAttached { MenuActionHandler(12).invoke(it) }
                    } catch (e: Exception) {
                        Log.e("CHECK_SCR", "View Not Found - " + e.message)
                    }
                }
            }
            6 -> {
                // Shows the install id after the required number of taps
                fragment.tapCount++
                if (fragment.tapCount == fragment.tapLimit) {
                    fragment.tapCount = 0
                    val installId = KoinStart.installId
                    val layout = LinearLayout(fragment.requireActivity()).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(48, 32, 48, 16)
                    }
                    val textView = TextView(fragment.requireActivity()).apply {
                        text = installId
                        textSize = 14f
                        // The text is selectable so the id can be copied by hand; the Copy button
                        // puts it on the clipboard as plain text.
                        setTextIsSelectable(true)
                    }
                    layout.addView(textView)
                    AlertDialog.Builder(fragment.requireActivity())
                        .setTitle("Firebase Install ID")
                        .setView(layout)
                        .setPositiveButton("Copy") { _, _ ->
                            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("Firebase Install ID", installId))
                        }
                        .setNegativeButton("Close", null)
                        .create().show()
                }
            }
            7 -> {
                fragment.menuBehavior?.state = 4
                AppComponent.logInfo()
            }
            else -> {
                // Any code outside 0 to 7 sets the menu state and opens the rating dialog with
                // both floating services, the theme code and fragment-bound callbacks 23, 3 and
                // 24.
                fragment.menuBehavior?.state = 4
                val activity = fragment.requireActivity()
                DialogHelpers.showRatingDialog(activity, fragment.floatingService, fragment.floatingVideoService, true, fragment.themeCode, MainFragmentAction(fragment, 23), MainFragmentCallback(fragment, 3), MainFragmentAction(fragment, 24))
            }
        }
    }
}
