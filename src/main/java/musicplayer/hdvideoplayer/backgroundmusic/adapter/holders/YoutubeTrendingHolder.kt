/*
 * Binds one trending-video Items entry into a card: title, description and a Glide-loaded medium
 * thumbnail. Tapping the card checks connectivity, then wraps the video in a single-entry
 * PlayBucket list and asks MainActivity's mainFragment to open it at index 0. When offline it
 * shows "No Internet" instead. The card's context must be a MainActivity for the cast in the click
 * handler to succeed.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.model2.PlayBucket
import app.ui.showToast

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse.Items
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class YoutubeTrendingHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    /**
     * Cleared before each add, so each tap opens a list holding only this card's video.
     */
    private var playBucket: ArrayList<PlayBucket> = ArrayList()


    val tv_ytvideoName: TextView = itemViewGroup.findViewById(R.id.tv_ytvideoName)
    val tv_ytvideoDis: TextView = itemViewGroup.findViewById(R.id.tv_ytvideoDis)
    val iv_yt_thumb: ImageView = itemViewGroup.findViewById(R.id.iv_yt_thumb)
    val cl_youtubetrendingClick: CardView = itemViewGroup.findViewById(R.id.cl_youtubetrendingClick)


    fun setData(model: Items) {
        tv_ytvideoName.text = model.snippet.title
        // The card shows the description, while the PlayBucket below still receives channelTitle.
        tv_ytvideoDis.text = model.snippet.description

        Glide.with(itemViewGroup.context)
            .load(model.snippet.thumbnails.medium.url)
            .centerCrop()
            .into(iv_yt_thumb)

        cl_youtubetrendingClick.setOnClickListener {
            val activeNetwork: NetworkInfo?
            val cm = cl_youtubetrendingClick.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            activeNetwork = cm.activeNetworkInfo

            // A connecting network counts as online here as well.
            val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
            if (isConnected) {
                playBucket.clear()
                playBucket.add(
                    PlayBucket(
                        model.snippet.title, model.snippet.channelTitle,
                        model.id,
                        false, "youtube", null, null, null, null
                    )
                )
                val itemView = itemViewGroup.context as MainActivity
                val mainFragment = itemView.mainFragment
                // If mainFragment is null the tap is silently ignored.
                mainFragment?.openPlayBucket(0, playBucket)
            } else {
                cl_youtubetrendingClick.context.showToast("No Internet")
            }
        }

    }
}
