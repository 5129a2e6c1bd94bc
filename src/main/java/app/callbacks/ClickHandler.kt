package app.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import app.model2.PlayBucket
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * actionType 0 finishes the activity, and 1 calls navigateNext on MainActivity's mainFragment. Any
 * other value plays the adapter's list as a queue.
 */
class ClickHandler(
    private val listFragment: FrmClickFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> listFragment.runWhenAttached { with(requireActivity()) { finish() } }
            1 -> with(listFragment.binding?.nextButton?.context as MainActivity) {
                mainFragment?.navigateNext()
            }

            else -> with(listFragment) {
                if (adapter.dataList.isNotEmpty()) {
                    // The list is rebuilt from scratch, so repeated clicks never append
                    // duplicates.
                    playBuckets.clear()
                    adapter.dataList.forEach { songsModel ->
                        playBuckets.add(
                            PlayBucket(
                                title = songsModel.songName,
                                songFrom = songsModel.songAlbum,
                                imagePath = songsModel.filePath,
                                favrtSong = songsModel.favrtSong,
                                songType = songsModel.songType,
                                albumArtUrl = songsModel.albumArtUrl.toString())
                        )
                    }
                    // Only the first song picks the player, so a mixed list goes entirely to one
                    // queue. The isNotEmpty check above guarantees index 0 exists.
                    if (playBuckets[0].songType.contains("youtube")) {
                        (requireActivity() as MainActivity).mainFragment?.openPlayBucket(
                            playBuckets
                        )
                        // DelayedQueueAction runs with 0 on the main thread about 500 ms after
                        // playYoutubeQueue returns.
                        Handler(Looper.getMainLooper()).postDelayed(DelayedQueueAction(this, 0), 500)
                    } else (requireActivity() as MainActivity).mainFragment?.openPlayBucket(
                        0, playBuckets
                    )


                }
            }
        }
    }
}
