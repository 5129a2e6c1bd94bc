/*
 * Shows device tracks in a RecyclerView where each row is a DeviceListItem that reports its own
 * view type and binds itself to the holder. setListDate wraps each non-null element of the
 * incoming list in a DeviceTrackItem, can put a TelegramAdItem first, stores the sort order and
 * redraws the whole list. onBindViewHolder then passes each item its holder, its position and that
 * sort order. Every view type inflates the same track row layout.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdapterDataCallbacks
import items.DeviceListItem
import items.DeviceTrackItem
import items.TelegramAdItem
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.R
import util.ViewInflater

class DeviceTracksAdapterExtra : RecyclerView.Adapter<DeviceTracksAdapterExtra.ViewHolder>() {
    /**
     * Handed to every item's bind call and replaced on each setListDate call.
     */
    var listSortBy = 2
    var activity: Activity? = null
    var mList: ArrayList<MediaItem2> = arrayListOf()

    // Callbacks are not retained; the getter always yields null.
    var adapterDataCallbacks: AdapterDataCallbacks?
        get() = null
        set(value) {}
    /**
     * Rows on screen: the item count, the view type and binding all read this list, so it should
     * only change together with a notify call.
     */
    var dataList: ArrayList<DeviceListItem> = arrayListOf()

    override fun getItemViewType(position: Int): Int {
        return dataList[position].viewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            DeviceTrackItem.TYPE_DATA -> {
                val itemView: View = ViewInflater.inflate(
                    parent,
                    R.layout.item_track_item,
                    parent,
                    false,
                    "inflate(...)"
                )
                ViewHolder(itemView)
            }

            TelegramAdItem.TYPE_TELEGRAM_BUTTON -> {
                ViewHolder(
                    ViewInflater.inflate(
                        parent,
                        R.layout.item_track_item,
                        parent,
                        false,
                        "inflate(...)"
                    )
                )
            }

            else -> {
                ViewHolder(
                    ViewInflater.inflate(
                        parent,
                        R.layout.item_track_item,
                        parent,
                        false,
                        "inflate(...)"
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(
        activity: Activity,
        newPackList: List<*>,
        adapterDataCallbacks: AdapterDataCallbacks,
        sortBy: Int,
        isShowAd: Boolean
    ) {
        this.activity = activity
        this.listSortBy = sortBy
        dataList.clear()
        dataList.addAll(getBaseItemList(newPackList))
        // Inserting at index 0 after the tracks shifts each track down one row. With 3 tracks and
        // isShowAd, dataList holds 4 rows and the first track binds at position 1.
        if (isShowAd) dataList.add(0, TelegramAdItem())
        notifyDataSetChanged()
    }

    private fun getBaseItemList(list: List<*>): ArrayList<DeviceListItem> {
        val deviceListItemList = arrayListOf<DeviceListItem>()
        for (track in list) {
            // Null elements are skipped, so the row count can be lower than the list size.
            if (track != null) {
                val intro = DeviceTrackItem()
                // The elements must be MediaItem2 and the list itself an ArrayList, or these casts
                // throw ClassCastException; every item gets the same list object, nulls included.
                intro.track = track as MediaItem2
                intro.trackList = list as ArrayList<MediaItem2>
                deviceListItemList.add(intro)
            }
        }
        return deviceListItemList
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList[position].bind(holder, position, listSortBy)
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(model: MediaItem2, position: Int, list: ArrayList<MediaItem2>, sortBy: Int) {
            adapterDataCallbacks
        }

        fun setTelegramButton(model: TelegramAdItem, position: Int) {

        }
    }
}
