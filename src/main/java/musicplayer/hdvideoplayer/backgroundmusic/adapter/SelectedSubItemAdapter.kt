/*
 * Shows audio items (MediaItem2) in a RecyclerView with native ad slots mixed in, each wrapped in
 * a CommonData whose dataType is 1 for an ad and 2 for an item. setListDate fills the wrapped list
 * and the plain dataList, inserting ad slots unless the user is premium. Binding gives every ad
 * slot the one shared nativeAdForList and every item the shared name, listFrom, dataList and
 * theme. Later calls change the wrapped list in place: removing by path, marking the playing item
 * through hidden, setting favorite for selection, and re-checking files after a removal, which is
 * published through mUpdatedListAdapter.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd

import java.io.File

import app.model2.MediaItem2

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.SelectedAlbumHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder

import app.core.AppComponent

class SelectedSubItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds ads and items in display order, so once ads are inserted, positions here no longer
     * match positions in dataList.
     */
    var list = ArrayList<CommonData>()
    var nativeAdForList: NativeAd? = null
    var dataList = ArrayList<MediaItem2>()
    var name: String? = null
    var selectedListItems = ArrayList<MediaItem2>()
    var isSelectionEnable = MutableLiveData<Boolean>()
    var selectionCount = MutableLiveData<Int>()
    private var oldPositionToUpdate = -1
    private var listFrom: String? = null
    private var selectedTheme = 1

    override fun getItemCount(): Int = list.size

    // 1 = native ad slot, 2 = audio item
    override fun getItemViewType(position: Int): Int =
        list[position].dataType

    fun setAdViewNull() {
    }

    fun notifyChange(position: Int) {
        try {
            // Only an item entry at a valid position is handled, and ad slots or out-of-range
            // positions fall through untouched.
            val audio = list.getOrNull(position)?.dataList
            when (audio) {
                is MediaItem2 -> {
                    list.removeAt(position)
                    // Shadows the field with the remaining item entries whose composer path still
                    // exists on disk. This filtered copy is posted through LiveData, which
                    // requires the main thread, while the adapter's own list keeps all remaining
                    // entries.
                    val list = list
                        .filter { it.dataType == 2 }
                        .map { it.dataList as MediaItem2 }
                        .filter { File(it.composer).exists() }.toMutableList()
                        .let { ArrayList(it) }
                    mUpdatedListAdapter.value = list
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "notifyChangeEx- ${e.message}")
        }
    }
    fun notifyAdsWhenLoaded() {
        if (list.isNotEmpty()) {
            // i tracks the index in list and j counts the ad slots refreshed, and after the 20th
            // slot the loop returns, so later slots keep their old binding until they are rebound.
            var i = 0
            var j = 0
            for (position in list) {
                if (position.dataType == 1) {
                    Log.e("TAG", "notifyAdsWhenLoaded- pos:$i : Type ${position.dataType} : ${j++}")
                    notifyItemChanged(i)
                }
                if (j == 20) {
                    return
                }
                i++
            }
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val type = list.getOrNull(position)?.dataType
            when (type) {
                1 -> {
                    (holder as NativeBannerHolder).bind(nativeAdForList, -1,selectedTheme)
                }
                2 -> {
                    // The safe casts skip a mismatched entry or holder, and any other exception is
                    // only logged.
                    val audio = list.getOrNull(position)?.dataList as? MediaItem2
                    audio?.let {
                        (holder as? SelectedAlbumHolder)?.setData(audio, name, listFrom, dataList,selectedTheme)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "onBindViewHolderEx- ${e.message}")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Ad slots start from a shimmer layout, and bind then receives nativeAdForList, which
            // may still be null.
            1 -> {
                val holder = LayoutInflater.from(parent.context).inflate(
                    R.layout.load_shimmer_layout,
                    parent,
                    false
                )
                return NativeBannerHolder(holder)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_media,
                    parent,
                    false
                )
                SelectedAlbumHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    private fun isSameFilePath(
        s: String,
        value: CommonData
    ): Boolean {
        return if (value.dataType == 2) (value.dataList as MediaItem2).composer == s else false
    }

    fun removeFromList(filePath: String, pos: Int = 0) {
        try {
            AppComponent.logInfo()
            // Drops every item entry whose composer equals filePath, and since no notify call is
            // made here, the caller must refresh the view.
            list.removeIf { isSameFilePath(filePath, it) }
        } catch (e: Exception) {
            e.toString()
            AppComponent.logInfo()
        }
    }

    fun setListDate(
        listFrom: String,
        name: String,
        mlist: ArrayList<MediaItem2>?,
        allAudiosInFilee: ArrayList<File>? = null,
        isPremium: Boolean = false,
        selectedTheme: Int
    ) {
        list.clear()
        dataList.clear()
        if (mlist != null) {
            dataList.addAll(mlist)
        }
        this.selectedTheme = selectedTheme


        // Example for a non-premium list of 12 items: ad slots go before items 3 and 9 ((9 - 3) %
        // 6 == 0), giving 14 entries with items at positions 0–2, 4–9 and 11–13, while 3 or fewer
        // items get no ad.
        mlist?.forEachIndexed { i, audio ->


            // Non-premium users get an ad slot at index 3 and then every 6 items
            if (!isPremium) {

                if (i == 3) {
                    list.add(
                        CommonData(
                            1, null
                        )
                    )
                } else if((i - 3) % 6 == 0 && i > 3) {
                    list.add(
                        CommonData(
                            1, null
                        )
                    )
                }
            }

            audio.hidden = false
            list.add(
                CommonData(
                    2, audio
                )
            )
        }



        this.name = name
        this.listFrom = listFrom
        notifyDataSetChanged()
    }
    var mUpdatedListAdapter: MutableLiveData<ArrayList<MediaItem2>> = MutableLiveData()

    // hidden marks the item that is currently playing
    fun updateIsPlaying(filePath: String) {
        for ((i, audio) in list.withIndex()) {
            if (audio.dataType == 2) {
                val audioList = audio.dataList as MediaItem2
                // A matching entry that is already marked falls to the else branch and is cleared,
                // so calling twice with the same path unmarks it, and every other marked entry is
                // cleared as well.
                if (audioList.composer == filePath && !audioList.hidden) {
                    audioList.hidden = true
                    oldPositionToUpdate = i
                    notifyItemChanged(i)
                } else if (audioList.hidden) {
                    audioList.hidden = false
                    notifyItemChanged(i)
                }
            }
        }
    }

    // favorite holds the selection state of each item
    fun updateSelection(onSelection: Boolean = false) {
        // With false, the selection list is emptied and every item's favorite is cleared; with
        // true, every item is marked but selectedListItems is left as it is.
        if (!onSelection) {
            selectedListItems.clear()
        }
        for (audio in list) {
            if (audio.dataList is MediaItem2) {
                (audio.dataList as MediaItem2).favorite = onSelection
                if (!onSelection) (audio.dataList as MediaItem2).favorite = onSelection
            }
        }
        notifyDataSetChanged()
    }
}
