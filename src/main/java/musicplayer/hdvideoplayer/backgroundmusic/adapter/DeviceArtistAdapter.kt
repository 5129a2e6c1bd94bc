/*
 * Shows artist groups in grid or list form, with one medium native ad row after the first artist
 * for non-premium users. setListDate fills two lists. list holds the displayed CommonData rows,
 * including any ad row. allList holds the plain MediaGroup input, which each item holder receives
 * along with its adapter position, layout mode and theme. The view type comes from each row's
 * dataType and the layout from setViewList at creation time. removeAd, theme changes and new data
 * all redraw every row.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hm.admanagerx.AdConfigManager

import app.model2.MediaGroup

import app.ui.getOrNullAt

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAllArtistHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder

class DeviceArtistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list: ArrayList<CommonData> = arrayListOf()
    /**
     * Copy of the last input groups in their order, with no ad rows; it is replaced on each
     * setListDate.
     */
    private var allList: ArrayList<MediaGroup> = arrayListOf()
    var setViewList = false
    /**
     * Theme passed to ad and item holders; it starts at 1 until setListDate or a theme update sets
     * it.
     */
    var selectedTheme = 1
    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        return list[position].dataType
    }

    /**
     * Rebinds ad rows after an ad loads; the loop ends early once 20 ad rows have been notified.
     */
    fun notifyAdsWhenLoaded() {
        if (list.isNotEmpty()) {
            var count = 0
            for ((index, it) in list.withIndex()) {
                if (it.dataType == CommonData.TYPE_NATIVE_BANNER) {
                    count++
                    notifyItemChanged(index)
                }
                if (count == 20) {
                    return
                }
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns false past the end, which matches no branch, so nothing is bound.
        val type = list.getOrNullAt(position)?.dataType ?: false

        when (type) {
            CommonData.TYPE_NATIVE_BANNER -> {
                (holder as NativeBannerHolder).apply {
                    bind(
                        ad = null,
                        adLoadingStatus = -1,
                        selectedTheme = selectedTheme,
                        loadMediaInBanner = !setViewList,
                        xMediatorListPlacement = AdConfigManager.AUDIO_FOLDER_LIST_NATIVE_AD,
                        xMediatorLayoutOverride = if (setViewList) R.layout.ad_folder_list_medium_native else R.layout.ad_folder_grid_medium_native
                    )
                }

            }

            CommonData.TYPE_ITEM -> {
                (holder as DeviceAllArtistHolder).setData(
                    model = list[position].dataList as MediaGroup,
                    position = position,
                    list = allList,
                    viewTypeList = setViewList,
                    selectedTheme = selectedTheme
                )


            }
        }


    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            CommonData.TYPE_NATIVE_BANNER -> {
                if (!setViewList) {
                    val binding = ViewInflater.inflate(parent, R.layout.medium_ad_holder, parent, false)
                    NativeBannerHolder(binding)
                } else {
                    val binding = ViewInflater.inflate(parent, R.layout.medium_ad_holder_linear, parent, false)
                    NativeBannerHolder(binding)
                }

            }

            CommonData.TYPE_ITEM -> {
                if (!setViewList) {
                    val binding = ViewInflater.inflate(parent, R.layout.device_artist_grid_item, parent, false)
                    DeviceAllArtistHolder(binding)
                } else {
                    val binding = ViewInflater.inflate(parent, R.layout.device_artist_list_item, parent, false)
                    DeviceAllArtistHolder(binding)
                }

            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    /**
     * Declared suspend but contains no suspension point. It changes list and calls
     * notifyDataSetChanged, so it should run on the main thread. For example, a non-premium user
     * with groups X, Y, Z gets the rows X, ad, Y, Z, while allList stays X, Y, Z.
     */
    suspend fun setListDate(
        mList: List<MediaGroup>,
        selectedTheme: Int,
        isPremium: Boolean
    ) {
        this.list.clear()
        this.allList.clear()
        this.selectedTheme = selectedTheme
        this.allList.addAll(mList)
        // Logs the premium flag at error level on every call.
        Log.e("removeAds", "isPremium - $isPremium")
        // Non-premium users get a native ad after the first item
        mList.forEachIndexed { index, mediaGroup ->
            if (!isPremium && index == 1) {
                this.list.add(CommonData(CommonData.TYPE_NATIVE_BANNER, null))
            }
            this.list.add(CommonData(CommonData.TYPE_ITEM, mediaGroup))
        }
        notifyDataSetChanged()
    }

    /**
     * Drops ad rows but leaves allList unchanged, then redraws; nothing happens on an empty list.
     */
    fun removeAd() {
        if (list.isNotEmpty()) {
            val filteredList = list
                .filter { it.dataType != CommonData.TYPE_NATIVE_BANNER }
            list.clear()
            list.addAll(filteredList)

            notifyDataSetChanged()
        }
    }

    fun updateAdActionButtonWithThemeChange(
        selectedTheme: Int
    ) {
        this.selectedTheme = selectedTheme
        notifyDataSetChanged()
    }

    /**
     * Stores the mode without notifying; holders that already exist keep the layout they were
     * inflated with.
     */
    fun updateView(listType: Boolean) {
        this.setViewList = listType
    }
}
