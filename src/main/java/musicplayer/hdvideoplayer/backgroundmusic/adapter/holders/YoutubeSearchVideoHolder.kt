/*
 * Binds one search-result Item into a list row: title, channel name and a Glide-loaded
 * high-resolution thumbnail, then wires three click targets. The menu icon only shows a toast, and
 * the share icon hands the title and videoId to shareText. The row click checks connectivity,
 * builds a one-entry PlayBucket list and asks MainActivity's mainFragment to open it at index 0,
 * or shows "No Internet" when offline. The row's context must be a MainActivity, because the share
 * and play paths cast to it.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.model2.PlayBucket
import app.ui.shareText
import app.ui.showToast

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse.Item
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class YoutubeSearchVideoHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    /**
     * Reused across clicks; it is cleared before each add, so it always holds exactly the tapped
     * video when opened.
     */
    private var playBucket: ArrayList<PlayBucket> = ArrayList()
    val tv_videoName: TextView = itemViewGroup.findViewById(R.id.tv_videoName)
    val tv_channelName: TextView = itemViewGroup.findViewById(R.id.tv_channelName)
    val iv_video_thumb: ImageView = itemViewGroup.findViewById(R.id.iv_video_thumb)
    val iv_YsvMenu: ImageView = itemViewGroup.findViewById(R.id.iv_YsvMenu)
    val iv_YsvShare: ImageView = itemViewGroup.findViewById(R.id.iv_YsvShare)
    val cl_YTvideoclick: ConstraintLayout = itemViewGroup.findViewById(R.id.cl_YTvideoclick)

    fun setData(model: Item?) {
        // A null model throws here, so callers must pass a non-null Item despite the nullable
        // parameter.
        tv_videoName.text = model!!.snippet.title
        tv_channelName.text = model.snippet.channelTitle

        // Glide is tied to the row's context; centerCrop scales the image to fill the ImageView
        // and trims the overflow.
        Glide.with(itemViewGroup.context)
            .load(model.snippet.thumbnails.high.url)
            .centerCrop()
            .into(iv_video_thumb)

        iv_YsvMenu.setOnClickListener { itemViewGroup.context.showToast("Menu Clicked") }
        iv_YsvShare.setOnClickListener {
            // Cast fails unless the row was inflated in a MainActivity.
            val itemView = itemViewGroup.context as MainActivity
            itemView.shareText(model.snippet.title, model.id.videoId)
        }
        cl_YTvideoclick.setOnClickListener {
            val activeNetwork: NetworkInfo?
            val cm = cl_YTvideoclick.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            activeNetwork = cm.activeNetworkInfo
            // A network that is still connecting counts as connected, so playback is attempted
            // before the link is fully up.
            val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
            if (isConnected) {
                playBucket.clear()
                // The entry carries the title, channel name, videoId and source "youtube"; the
                // last four arguments are left null.
                playBucket.add(
                    PlayBucket(
                        model.snippet.title, model.snippet.channelTitle,
                        model.id.videoId,
                        false, "youtube", null, null, null, null
                    )
                )
                val itemView = itemViewGroup.context as MainActivity
                val mainFragment = itemView.mainFragment
                // Index 0 selects the only entry; if mainFragment is null the tap does nothing.
                mainFragment?.openPlayBucket(0, playBucket)
            } else {
                cl_YTvideoclick.context.showToast("No Internet")
            }
        }
    }
}
