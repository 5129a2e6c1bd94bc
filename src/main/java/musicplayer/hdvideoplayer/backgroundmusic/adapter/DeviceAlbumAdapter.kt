/*
 * Lists device media folders as album rows in grid or list form, with one native ad row after the
 * first folder for non-premium users. setListDate builds the CommonData rows, and getItemViewType
 * returns their dataType. onCreateViewHolder inflates a grid or list layout according to
 * setViewList, and onBindViewHolder binds either an ad or a MediaFolder. removeAd strips the ad
 * rows, while updateView only records the layout mode, so it must be set before holders are
 * created.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hm.admanagerx.AdConfigManager

import app.model2.MediaFolder

import app.ui.getOrNullAt

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAlbumHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder

class DeviceAlbumAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: ArrayList<CommonData> =  arrayListOf()

    var setViewList = false


    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        return  list[position].dataType

    }
    /**
     * Notifies each ad row so its holder rebinds after an ad loads, stopping once 20 ad rows have
     * been notified.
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
        // Out-of-range positions give false, which no branch matches, leaving the holder
        // untouched.
        val type=list.getOrNullAt(position)?.dataType?:false
        when(type){
            CommonData.TYPE_NATIVE_BANNER -> {
                (holder as NativeBannerHolder).apply {
                    // Passes no ad, status -1 and the theme, and asks for media only in grid mode.
                    // The override uses the list or grid native layout to match setViewList.
                    bind(null,-1,
                        selectedTheme, !setViewList,
                        xMediatorListPlacement = AdConfigManager.AUDIO_FOLDER_LIST_NATIVE_AD,
                        xMediatorLayoutOverride = if (setViewList) R.layout.ad_folder_list_native else R.layout.ad_folder_grid_native
                    )
                }

            }
            CommonData.TYPE_ITEM -> {
                (holder as DeviceAlbumHolder).setData(list[position].dataList as MediaFolder,setViewList)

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
                    val binding = ViewInflater.inflate(
                        parent, R.layout.large_ad_holder, parent, false
                    )
                    NativeBannerHolder(binding)
                } else {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.large_ad_holder_linear, parent, false
                    )
                    NativeBannerHolder(binding)
                }

            }

            CommonData.TYPE_ITEM -> {
                if (!setViewList) {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.device_album_grid_item, parent, false
                    )
                    DeviceAlbumHolder(binding)
                } else {
                    val binding = ViewInflater.inflate(
                        parent, R.layout.device_album_list_item, parent, false
                    )
                    DeviceAlbumHolder(binding)
                }

            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    private var selectedTheme=0


    /**
     * Rebuilds all rows and redraws them. For a non-premium user, folders F0, F1 become F0, ad,
     * F1; a single folder on its own gets no ad.
     */
    fun setListDate(mList:  List<MediaFolder>, isPremium: Boolean) {
        this.list.clear()
        this.selectedTheme= selectedTheme
        // Non-premium users get a native ad after the first item
        mList.forEachIndexed { index, mediaFolder ->
            if (!isPremium && index==1){
                this.list.add(CommonData(CommonData.TYPE_NATIVE_BANNER, null))
            }
            this.list.add(CommonData(CommonData.TYPE_ITEM, mediaFolder))
        }

        notifyDataSetChanged()
    }
    /**
     * Keeps every non-ad row in its order, then redraws all rows; an empty list is left as it is.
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
     * View types do not change with the mode and this call does not notify, so holders that
     * already exist keep their layout.
     */
    fun updateView(listType: Boolean) {
        this.setViewList = listType
    }


}
