/*
 * Maps a fixed actionId to one MyPlayer UI command, run each time this Function0 is invoked; ids
 * outside 0 to 11 hide the ad view. Several actions coordinate through player flags read
 * elsewhere: PlayerHandler checks isSeekingByGesture after a seek, and isAutoRotate set by action
 * 8 gates action 7's rotate-first exit. Delayed steps are handed to PlayerTask on the main looper.
 */
package app.playback

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import androidx.media3.common.Player
import app.model2.SongRecord
import app.ui.shareFileWithMessage
import java.io.File
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

class PlayerAction(private val player: MyPlayer, private val actionId: Int) : Function0<Unit> {

    override fun invoke() {
        when (actionId) {
            0 -> {
                // With an empty playlist nothing is shared; the first entry must be a SongRecord
                // or the cast throws.
                if (player.playlist.isNotEmpty()) {
                    val audioFile = player.playlist[0] as SongRecord
                    // A null url returns from invoke before any File is built, so nothing is
                    // shared.
                    player.shareFileWithMessage(
                        File(audioFile.url ?: return Unit),
                        "https://link.example/app"
                    )
                }
                return Unit
            }
            1 -> {
                val mediaPlayer = player.player
                val audioFlowManager = player.liveData

                // A null player counts as not playing, so this branch resumes. Setting
                // isSeekingByGesture to true on pause makes PlayerHandler skip resumePlayback when
                // a pending seek completes, so a user pause survives the seek.
                if (mediaPlayer?.isPlaying == true) {
                    player.isSeekingByGesture = true
                    player.pausePlayback()
                    // liveData receives the new playing state: false after pausing, true after
                    // resuming.
                    audioFlowManager.setValue(false)
                } else {
                    player.isSeekingByGesture = false
                    player.resumePlayback()
                    audioFlowManager.setValue(true)
                }
                return Unit
            }
            2 -> {
                // The flag and setVideoFitMode always get the same new value; for example, false
                // turns both to true.
                if (player.isFullScreen) {
                    player.isFullScreen = false
                    player.setVideoFitMode(false)
                } else {
                    player.isFullScreen = true
                    player.setVideoFitMode(true)
                }
                return Unit
            }
            3 -> {
                // Hiding sets the flag, hides and disables the controller, and swaps the button
                // icon; showing again is left entirely to setupControls.
                if (!player.isControllerHidden) {
                    player.isControllerHidden = true
                    player.playerView.hideController()
                    player.playerView.useController = false
                    (player.binding.imageButton as android.widget.ImageButton).setImageResource(R.drawable.baseline_screen_rotation_24)
                } else {
                    player.setupControls()
                }
                return Unit
            }
            4 -> {
                val mediaPlayer = player.player
                val audioFlowManager = player.liveData

                // Same toggle as action 1, including the isSeekingByGesture flag that
                // PlayerHandler reads.
                if (mediaPlayer?.isPlaying == true) {
                    player.isSeekingByGesture = true
                    player.pausePlayback()
                    audioFlowManager.setValue(false)
                } else {
                    player.isSeekingByGesture = false
                    player.resumePlayback()
                    audioFlowManager.setValue(true)
                }
                return Unit
            }
            5 -> {
                // Actions 5 and 6 differ only in the Boolean passed to changeTrack.
                player.changeTrack(true)
                return Unit
            }
            6 -> {
                player.changeTrack(false)
                return Unit
            }
            7 -> {
                // mediaUrl, written by MyPlayerCallback action 2, is cleared before leaving.
                player.mediaUrl = null
                // Portrait (ActivityInfo value 1) is requested first only when action 8 has
                // enabled auto-rotate and the device is in landscape (Configuration value 2). This
                // path swallows exceptions with a stack trace, while the plain path below lets
                // them propagate.
                if (player.isAutoRotate && player.resources.configuration.orientation == 2) {
                    try {
                        player.requestedOrientation = 1
                        player.finish()
                        MainActivity()
                        val intent = Intent(player, MainActivity::class.java)
                        // Both paths finish the player and start MainActivity with the
                        // isFromIntent extra set to true.
                        intent.putExtra("isFromIntent", true)
                        player.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    player.finish()
                    MainActivity()
                    val intent = Intent(player, MainActivity::class.java)
                    intent.putExtra("isFromIntent", true)
                    player.startActivity(intent)
                }
                return Unit
            }
            8 -> {
                player.isAutoRotate = true
                val orientation = player.resources.configuration.orientation
                // Any non-portrait orientation, including landscape and undefined, is flipped to
                // portrait; portrait goes to landscape.
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    player.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    player.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                // PlayerTask 1 calls updateLayoutMargins(true) on the main looper 300 ms later,
                // after this invoke has returned.
                Handler(Looper.getMainLooper()).postDelayed(PlayerTask(player, 1), 300L)
                return Unit
            }
            9 -> {
                // isRepeatAll is read through the MyPlayer class, so this toggle is shared by
                // every MyPlayer instance. A null player skips the repeatMode change, but the flag
                // and the icon still flip.
                if (MyPlayer.isRepeatAll) {
                    MyPlayer.isRepeatAll = false
                    player.player?.repeatMode = Player.REPEAT_MODE_OFF
                    player.findViewById<ImageButton>(R.id.exo_repeat_toggle).setImageResource(
                        R.drawable.exo_controls_repeat_off
                    )
                    return Unit
                } else {
                    MyPlayer.isRepeatAll = true
                    player.player?.repeatMode = Player.REPEAT_MODE_ONE
                    player.findViewById<ImageButton>(R.id.exo_repeat_toggle).setImageResource(
                        R.drawable.exo_controls_repeat_all
                    )
                    return Unit
                }
            }
            10 -> {
                val orientation = player.resources?.configuration?.orientation
                // In landscape, portrait is requested and PlayerTask 0 opens the floating player
                // 1000 ms later; otherwise it opens now with the same arguments.
                if (orientation == 2) {
                    player.requestedOrientation = 1
                    Handler(Looper.getMainLooper()).postDelayed(PlayerTask(player, 0), 1000L)
                    return Unit
                } else {
                    val currentIndex = player.currentIndex
                    val playerControlView = player.playerView
                    // A missing player gives position 0, and the Long millisecond position is
                    // narrowed to Int.
                    val currentPosition = playerControlView.player?.currentPosition?.toInt() ?: 0
                    player.openFloatingPlayer(
                        player.playlist,
                        currentIndex,
                        currentPosition
                    )
                    return Unit
                }
            }
            11 -> {
                player.handleBackPress()
                return Unit
            }
            else -> {
                ((player.binding.adViews as app.support.MultiTypeHelper).config as android.view.View).visibility = android.view.View.GONE
                return Unit
            }
        }
    }
}
