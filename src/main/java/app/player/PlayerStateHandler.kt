/*
 * Handles callbacks for AudioPlayerFragment2, where the mode decides how the single argument is
 * cast and used. Mode 0 gets the MainActivity. It may ask for notification permission, restores
 * bindings unless a restore is pending, and observes playlist data with a mode-2 handler. That
 * handler restores once true arrives and then clears the pending flag. Mode 1 gives a
 * DownloadBinder to a CallbackDispatcher once the fragment is attached. Mode 3 shows the play
 * state, mode 4 fills the views from a song, and any other mode stores an orientation.
 */
package app.player

import analytics.Analytics
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import app.activity.LiveDataObserver2
import app.floatingplayer.DownloadBinder
import app.model2.SongsModel
import app.ui.hasAudioPermission
import app.ui.runWhenAttached
import dispatch.CallbackDispatcher
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class PlayerStateHandler(val fragment: AudioPlayerFragment2, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val ctx = p1 as MainActivity
                try {
                    // Notification permission is requested only when audio permission is already
                    // held, and only on API 33 or later, where POST_NOTIFICATIONS is a runtime
                    // permission.
                    if (ctx.hasAudioPermission()) {
                        Log.e("TAG", "requestPermission-Player")
                        try {
                            if (Build.VERSION.SDK_INT >= 33) {
                                ActivityCompat.requestPermissions(
                                    ctx, arrayOf(
                                        "android.permission.POST_NOTIFICATIONS"
                                    ), 118899
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val fragment = fragment
                    // When restorePending is set, restoring is left to the mode-2 observer below,
                    // which does it after the playlist data reports true.
                    if (!fragment.restorePending) {
                        fragment.restoreBindings()
                    }
                    // The activity is the lifecycle owner here, so the observer follows the
                    // activity's lifecycle and not the fragment's.
                    fragment.viewModel.repository.playlistData
                        .observe(ctx, LiveDataObserver2(PlayerStateHandler(fragment, 2), 21))
                } catch (e: Exception) {
                    Analytics.instance.e(e.toString())
                }

            }
            1 -> {
                val binder = p1 as DownloadBinder
                fragment.runWhenAttached { CallbackDispatcher(15, binder, fragment)(it) }

            }
            2 -> {
                if (p1 as Boolean) {
                    val fragment = fragment
                    if (fragment.restorePending) {
                        fragment.restoreBindings()
                        // Clearing the flag keeps later true values from restoring a second time.
                        fragment.restorePending = false
                    }
                }
            }
            3 -> {
                val isPlaying = p1 as Boolean
                val fragment = fragment
                // The play state is kept in hasPendingAction, and the icon follows it.
                fragment.hasPendingAction = isPlaying
                Analytics.instance.e()
                if (isPlaying) {
                    fragment.fabPlay
                        ?.setImageResource(2131231581)
                } else {
                    fragment.fabPlay
                        ?.setImageResource(2131231587)
                }

            }

            4 -> {
                val song = p1 as SongsModel?
                val fragment = fragment
                song?.let {
                    fragment.currentSong = it
                    try {
                        fragment.tvTitle?.setText(it.songName)
                        fragment.currentTimeTextView?.setText(it.songAlbum)
                        // favrtSong is compared with Boolean.TRUE, so a null value picks the
                        // second resource, the same as false.
                        fragment.ivQueueIcon?.setImageResource(if ((it.favrtSong == java.lang.Boolean.TRUE)) 2131231547 else 2131231555)
                        fragment.ivBlurBackground?.setImageResource(if ((it.favrtSong == java.lang.Boolean.TRUE)) 2131231548 else 2131231556)
                        // isShowingAd works as a guard: the cover loads for the first song that
                        // gets here, and the flag set afterwards makes later songs skip this load.
                        if (!fragment.isShowingAd) {
                            val fragment2 = fragment
                            Analytics.instance.e()
                            fragment2.loadCoverImage(it.songType, it.filePath, it.albumArtUrl)
                            fragment.isShowingAd = true
                        }
                        Log.e("TAG", "onCreateView : ${it.filePath}")
                        fragment.civSmallCover?.let { view ->
                            if (it.songType == "audio") {
                                val albumArtUrl = it.albumArtUrl
                                fragment.loadThumbnail(fragment, albumArtUrl ?: "", view)
                            } else {
                                val filePath = it.filePath!!
                                fragment.loadThumbnail(
                                    fragment,
                                    "https://i.ytimg.com/vi/$filePath/hqdefault.jpg",
                                    view
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("CHECK_WAVE_AMPLITUDE", "Main Exception - ${e.message}")
                        Log.e("helloex", "check $e")
                    }

                    // This runs after the catch, so widgets are updated even when filling the
                    // views failed.
                    fragment.floatingService?.updateWidgets()
                }
            }
            else -> {
                val orientation = p1 as Int
                fragment.selectedOrientation = orientation
            }
        }
    }
}
