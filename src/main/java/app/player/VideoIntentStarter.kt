/*
 * Moves video playback from VideoPlayerFragment to FloatingVideoPlayerService, with the mode
 * choosing the step and the argument cast to MainActivity. Mode 0 checks overlay permission.
 * Without it, a dialog is shown with a dispatcher that holds the overlay-settings intent. With it,
 * a mode-1 starter is queued through runWhenAttached and local playback stops. In both cases it
 * then stores the current index and the non-null videos in the repository. Mode 1 publishes the
 * list through SharedStateHolder under its lock and starts the service with the index, seek
 * position and a result receiver.
 */
package app.player

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import app.model2.SongRecord
import app.ui.DialogHelpers
import app.ui.SharedStateHolder
import app.ui.runWhenAttached
import dispatch.CallbackDispatcher
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.VideoPlayerServiceReceiver
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class VideoIntentStarter(
    val owner: VideoPlayerFragment,
    val position: Int,
    val videoList: ArrayList<SongRecord?>,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val activity = p1 as MainActivity
                val ctx = activity
                val audio = VideoPlayerFragment.audioManager
                val videoList = videoList
                val position = position

                // The analytics event is logged only outside the first session.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.instance.setThread1("fo_video_disp_perm_alw")
                    Analytics.instance.logError()
                }
                val canDrawOverlays = Settings.canDrawOverlays(ctx)
                if (!canDrawOverlays) {
                    val uri = Uri.parse("package:${ctx.packageName}")
                    val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri)

                    DialogHelpers.showOptionDialog(ctx, 0, CallbackDispatcher(19, owner, intent))
                } else {
                    // The log always reads entry 0, so an empty list throws here, and a null entry
                    // throws on !!.
                    val extraLong = 0

                    Log.e(
                        "TAG",
                        "startVideoIntent: $extraLong : $position : false : ${videoList.get(extraLong)!!.url}"
                    )

                    owner.runWhenAttached(VideoIntentStarter(owner, position, videoList, 1))
                    owner.stopPlayback()
                }
                // This runs on both branches, including when only the permission dialog was shown.
                val viewModel = owner.getViewModel().repository
                val currentVideoIndex = owner.currentVideoIndex
                // The playback position is queried but not stored.
                owner.player?.currentPosition
                viewModel.pendingCount = currentVideoIndex
                viewModel.selectedItems = ArrayList(videoList.filterNotNull())

            }
            else -> {
                val activity = p1 as MainActivity
                val ctx = activity
                val audio = VideoPlayerFragment.audioManager
                val videoList = videoList
                val position = position
                val intent = Intent(ctx, FloatingVideoPlayerService::class.java)
                intent.putExtra("videoPosition", owner.currentVideoIndex)
                // position is sent as the seek target, while videoPosition carries the current
                // index.
                intent.putExtra("videoSeekTo", position)
                intent.putExtra("playAsAudio", false)
                synchronized(SharedStateHolder.lock) {
                    // The cast neither copies nor filters, so null entries stay in the shared
                    // list, unlike the filtered copy that mode 0 stores.
                    SharedStateHolder.entries =
                        videoList as ArrayList<SongRecord>
                }
                val resultReceiver =  VideoPlayerServiceReceiver(Handler(Looper.getMainLooper()))
                intent.putExtra("videoReceiver", resultReceiver)
                ctx.startService(intent)
            }
        }
    }
}
