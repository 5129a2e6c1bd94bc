/*
 * Keeps DeviceMediaModel items for a list whose view type 1 rows use a YouTube trending holder and
 * type 2 rows a device audio holder. setListDate clears the list, stores the theme and logs the
 * incoming size. Only when a list is given does it copy that list in and redraw; a null list
 * leaves the adapter empty with no notify.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import analytics.Analytics
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.DeviceMediaModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioRVHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.YoutubeTrendingRVHolder
import util.ViewInflater

class GeneralAudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedTheme = 1
    var list  = arrayListOf<DeviceMediaModel>()
    override fun getItemCount(): Int = list.size

    // No element of the list has a supported view type.
    override fun getItemViewType(position: Int): Int {
        list[position]!!
        throw ClassCastException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        list[position]!!
        throw ClassCastException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  when(viewType){
            1 -> YoutubeTrendingRVHolder( ViewInflater.inflate(parent,
                R.layout.view_holder_youtube_trending, parent, false, "inflate(...)") )
            2 -> DeviceAudioRVHolder( ViewInflater.inflate(parent,
                R.layout.view_holder_device_audio, parent, false, "inflate(...)") )
            else -> {
                // Any view type other than 1 or 2 ends here in a NullPointerException from the !!
                // on null.
                val holder: RecyclerView.ViewHolder? = null
                holder!!
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun setListDate(mlist:  ArrayList<DeviceMediaModel>?, selectedTheme: Int) {
        list.clear()
        this.selectedTheme = selectedTheme
        // A null mlist is logged as the text null.
        Analytics.component.logInfo("setListDate2 ${mlist?.size}")
        mlist?.let {
            // addAll copies the references into the adapter's own list, so later changes to mlist
            // itself do not change the rows.
            list.addAll(it)
            notifyDataSetChanged()
        }
    }
}
