/*
 * Shows folder groups as grid or list rows, with one native ad row added for non-premium users.
 * setListDate wraps each ArtistGroup in a CommonData row and inserts the ad row. getItemViewType
 * returns each row's dataType, onCreateViewHolder picks a grid or list layout from setViewList,
 * and onBindViewHolder fills the row. setViewList and selectedTheme are read when rows are created
 * and bound, so updateView should run before rows are created; removeAd and the theme update
 * redraw every row.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hm.admanagerx.AdConfigManager

import app.model2.ArtistGroup

import app.ui.getOrNullAt

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.AllAudiosByFolderHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder

class AllAudiosByFolderAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing rows: each entry is either an item row holding an ArtistGroup or an ad row with no
     * payload.
     */
    var list: ArrayList<CommonData> =  arrayListOf()

    var setViewList = false


    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        return  list[position].dataType

    }
    /**
     * Redraws ad rows once an ad has loaded by walking the list and notifying each ad row,
     * stopping after the 20th; item rows are left alone.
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
        // A position past the end gives false, which matches no branch below, so nothing is bound.
        val type=list.getOrNullAt(position)?.dataType?:false
        when(type){
            CommonData.TYPE_NATIVE_BANNER -> {
                (holder as NativeBannerHolder).apply {
                    // The holder gets no ad object and a status of -1. Media in the banner is
                    // requested only in grid mode, and the layout override switches between the
                    // small list and small grid native layouts.
                    bind(
                        ad = null,
                        adLoadingStatus = -1,
                        selectedTheme = selectedTheme,
                        loadMediaInBanner = !setViewList,
                        xMediatorListPlacement = AdConfigManager.AUDIO_FOLDER_LIST_NATIVE_AD,
                        xMediatorLayoutOverride = if (setViewList) R.layout.ad_folder_list_small_native else R.layout.ad_folder_list_grid_small_native
                    )
                }

            }

            CommonData.TYPE_ITEM -> {
                (holder as AllAudiosByFolderHolder).setData(list[position].dataList as ArtistGroup)

            }
        }



    }
    private var selectedTheme=0
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            CommonData.TYPE_NATIVE_BANNER -> {
                // Ad and item rows keep the same view type in both modes, so the layout is chosen
                // only from setViewList at creation time.
                if (!setViewList) {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.circular_ad_holder, parent, false
                    )
                    NativeBannerHolder(binding)
                } else {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.linear_ad_holder, parent, false
                    )
                    NativeBannerHolder(binding)
                }
            }

            CommonData.TYPE_ITEM -> {
                if (!setViewList) {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.audio_folder_grid_item_layout, parent, false
                    )
                    AllAudiosByFolderHolder(binding)
                } else {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.audio_folder_list_item_layout, parent, false
                    )
                    AllAudiosByFolderHolder(binding)
                }

            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    /**
     * Rebuilds the rows from mlist and redraws them. For non-premium users an ad row goes before
     * index 1, so groups A, B, C become A, ad, B, C; a single group or an empty list gets no ad.
     */
    fun setListDate(mlist: ArrayList<ArtistGroup>, selectedTheme:Int, isPremium: Boolean) {
        this.list.clear()
        this.selectedTheme=selectedTheme
        // Non-premium users get a native ad after the first item
        mlist.forEachIndexed { index, artistGroup ->
            if (!isPremium && index==1){
                this.list.add(CommonData(CommonData.TYPE_NATIVE_BANNER, null))
            }
            this.list.add(CommonData(CommonData.TYPE_ITEM, artistGroup))
        }

        notifyDataSetChanged()
    }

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
     * Only stores the flag without notifying, so holders that already exist keep their old layout.
     */
    fun updateView(listType: Boolean) {
        this.setViewList = listType
    }



}
