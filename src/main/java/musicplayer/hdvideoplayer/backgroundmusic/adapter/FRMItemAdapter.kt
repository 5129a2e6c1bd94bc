package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.Marker
import app.model2.SongsModel
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.FRMHolder

/**
 * Rows of the favourite, recent, most played and playlist track lists (FRMHolder). favrt hides
 * the heart, isDataFromPlaylist with playListname makes delete remove the playlist entry.
 */
class FRMItemAdapter : RecyclerView.Adapter<FRMHolder>() {

    var dataList = ArrayList<SongsModel>()
    var favrt = false
    var isDataFromPlaylist = false
    var playListname: String? = null
    var selectedIndex = -1
    var layoutMode = false
    var viewClickHandle: Marker? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(
        list: List<SongsModel>,
        favrt: Boolean,
        viewClickHandle: Marker,
        isDataFromPlaylist: Boolean = false,
        playListname: String? = null,
        selectedIndex: Int = -1,
        layoutMode: Boolean = false
    ) {
        dataList = ArrayList(list)
        this.favrt = favrt
        this.viewClickHandle = viewClickHandle
        this.isDataFromPlaylist = isDataFromPlaylist
        this.playListname = playListname
        this.selectedIndex = selectedIndex
        this.layoutMode = layoutMode
        notifyDataSetChanged()
    }

    // The rows take the new theme (the playlist picker they open is themed with it).
    @SuppressLint("NotifyDataSetChanged")
    fun updateAdActionButtonWithThemeChange(theme: Int) {
        selectedIndex = theme
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FRMHolder =
        FRMHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_frm_song, parent, false))

    override fun onBindViewHolder(holder: FRMHolder, position: Int) {
        holder.setData(dataList[position], dataList, favrt, isDataFromPlaylist, viewClickHandle!!, playListname, selectedIndex)
    }

    override fun getItemCount(): Int = dataList.size
}
