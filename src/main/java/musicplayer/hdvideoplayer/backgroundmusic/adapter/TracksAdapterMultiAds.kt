/*
 * Builds a RecyclerView list of tracks with up to six ad slots placed at fixed adapter positions,
 * then fills those slots with loaded ads or marks them as failed. setData must run first, because
 * the fixed positions used by notifyAdsAfterLoad, notifyAdFailed and removeAdsOnPurchase hold only
 * for the layout it produces. Loaded ads are kept in adsMap, keyed by adapter position.
 * onBindViewHolder copies each ad into its row before passing the row to its holder. Each row's
 * dataType is also its view type, and it picks the holder and the layout.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.MediaItem2
import app.ui.getOrNullAt
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.LargeNativeBanner
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.SimpleBannerHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.TrackHolder
import util.ViewInflater

class TracksAdapterMultiAds : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order. dataType 1, 3 and 4 are ad slots, and 2 is a track whose dataList
     * holds its MediaItem2.
     */
    private var mList = ArrayList<CommonData>()
    private var listSortBy = 2
    /**
     * Copy of the full track list from setData, passed to every TrackHolder bind along with the
     * row's own item.
     */
    private val allItemList = arrayListOf<MediaItem2>()
    /**
     * Loaded ads keyed by adapter position. setData does not clear this map, so an ad loaded
     * earlier is bound again at the same position after the rows are rebuilt.
     */
    private val adsMap = HashMap<Int, Any?>()
    private var activity: Activity? = null
    private var selectedTheme=0

    /**
     * Load state of each ad slot. It starts at 1, is set to -1 by notifyAdFailed and to 2 by
     * notifyAdsAfterLoad. setData seeds the three large native slots from the large native fields.
     */
    var bannerAdStatus = 1
    var largeNativeAd1Status = 1
    var largeNativeAd2Status = 1
    var largeNativeAd3Status = 1
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList.getOrNullAt(position)?.dataType ?: 0
    }
    /**
     * A slot is marked failed only if the row at that spot still has the expected ad type, so a
     * premium or short list is left unchanged.
     */
    fun notifyAdFailed(position: Int) {
        when (position) {
            1 -> {

                if (mList.getOrNullAt(1)?.dataType == 1) {
                    mList[1].adLoadingStatus = -1
                    bannerAdStatus = -1
                    notifyItemChanged(1)
                }

            }

            // A failure reported for position 22 marks all three large native slots, at 22, 44 and
            // 55, as failed, not just the first one.
            22 -> {

                if (mList.getOrNullAt(22)?.dataType == 4) {

                    mList[22].adLoadingStatus = -1
                    largeNativeAd1Status = -1
                    notifyItemChanged(22)

                }
                if (mList.getOrNullAt(44)?.dataType == 4) {

                    mList[44].adLoadingStatus = -1
                    largeNativeAd2Status = -1
                    notifyItemChanged(44)

                }
                if (mList.getOrNullAt(55)?.dataType == 4) {

                    mList[55].adLoadingStatus = -1
                    largeNativeAd3Status = -1
                    notifyItemChanged(55)

                }
            }
        }
    }

    /**
     * Puts a loaded ad into the slot at an adapter position laid out by setData. The row is
     * replaced, the ad is recorded in adsMap for later binds, and only that row is redrawn. A
     * position whose row is not the matching ad type is ignored.
     */
    fun notifyAdsAfterLoad(nativeAd: Any, position: Int) {
        when (position) {
            1 -> {
                if (mList.getOrNullAt(position)?.dataType == 1) {
                    mList[position] = CommonData(1, nativeAd, 2)
                    bannerAdStatus = mList[position].adLoadingStatus
                    adsMap[position] = nativeAd
                    notifyItemChanged(position)
                }
            }
            10,33 -> {
                if (mList.getOrNullAt(position)?.dataType == 3) {
                    mList[position] = CommonData(3,nativeAd)
                    adsMap[position] = nativeAd
                    notifyItemChanged(position)
                }
            }
            22->{
                if (mList.getOrNullAt(position)?.dataType == 4) {
                    mList[position] = CommonData(4, nativeAd, 2)
                    // The status 2 copied here is what setData seeds this slot with on the next
                    // rebuild.
                    largeNativeAd1Status = mList[position].adLoadingStatus
                    adsMap[position] = nativeAd
                    notifyItemChanged(position)
                }
            }
            44->{
                if (mList.getOrNullAt(position)?.dataType == 4) {
                    mList[position] = CommonData(4, nativeAd, 2)
                    largeNativeAd2Status = mList[position].adLoadingStatus
                    adsMap[position] = nativeAd
                    notifyItemChanged(position)
                }
            }
            55->{
                if (mList.getOrNullAt(position)?.dataType == 4) {
                    mList[position] = CommonData(4, nativeAd, 2)
                    largeNativeAd3Status = mList[position].adLoadingStatus
                    adsMap[position] = nativeAd
                    notifyItemChanged(position)
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList.getOrNullAt(position)
        if (item?.dataType == 1 || item?.dataType == 3||item?.dataType == 4) {
            // Ad rows take their ad from adsMap, not from the row itself. An unloaded slot
            // therefore binds null together with the slot's loading status.
            item.dataList = adsMap[position]
        }
        // A null item matches no branch, so nothing is bound.
        when (item?.dataType ?: false) {
            1 ->
                (holder as NativeBannerHolder).bind(item?.dataList, item?.adLoadingStatus
                    ?: 1,selectedTheme)

            2 ->
                (holder as TrackHolder).bind(item?.dataList as MediaItem2, allItemList, listSortBy,selectedTheme)
            3 ->
                (holder as SimpleBannerHolder).bind(item?.dataList)
            4 ->
                (holder as LargeNativeBanner).bind(item?.dataList, item?.adLoadingStatus ?: 1,selectedTheme)


        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Out-of-range rows report view type 0 from getItemViewType, which reaches the else branch
        // and throws, as does any other unknown type.
        return when (viewType) {
            1 -> NativeBannerHolder(
                ViewInflater.inflate(parent, R.layout.shimmer_theme_2_layout, parent, false)
            )
            2 -> TrackHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.music_item,
                    parent,
                    false
                )
            )
            3 -> SimpleBannerHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.native_simple_banner,
                    parent,
                    false
                )
            )
            4 -> LargeNativeBanner(
                ViewInflater.inflate(
                    parent,
                    R.layout.ad_native_medium_rectangle_2,
                    parent,
                    false
                )
            )

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeAdsOnPurchase() {
        if (mList.isNotEmpty()) {
            // Each removal shifts the later ad slots back by one
            if (mList.getOrNullAt(1)?.dataType == 1) {
                mList.removeAt(1)
            }
            // Tracing the setData layout: once the banner at 1 is removed, the simple banner at 10
            // sits at 9. The large native at 22 is at 20 after two removals, and in the same way
            // 33, 44 and 55 are found at 30, 40 and 50.
            if (mList.getOrNullAt(9)?.dataType == 3) {
                mList.removeAt(9)
            }
            if (mList.getOrNullAt(20)?.dataType == 4) {
                mList.removeAt(20)
            }

            if (mList.getOrNullAt(30)?.dataType == 3) {
                mList.removeAt(30)
            }
            if (mList.getOrNullAt(40)?.dataType == 4) {
                mList.removeAt(40)
            }
            if (mList.getOrNullAt(50)?.dataType == 4) {
                mList.removeAt(50)
            }
            notifyDataSetChanged()
        }
    }
    /**
     * For non-premium users, ad placeholders go before the tracks at indexes 1, 9, 20, 30, 40 and
     * 50. Each earlier ad pushes the later ones one step further, so they land at adapter
     * positions 1, 10, 22, 33, 44 and 55. For example, 21 tracks get only the slots at 1, 10 and
     * 22. The banner slot always starts at -1.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        dataList: ArrayList<MediaItem2>,
        sortBy: Int,
        selectedTheme: Int,
        isPremium: Boolean,
    ) {
        listSortBy = sortBy
        mList.clear()
        allItemList.clear()
        allItemList.addAll(dataList)
        this.selectedTheme=selectedTheme

        dataList.forEachIndexed { index, item ->
            if (!isPremium) {
                // Ad slots go in front of the items at these indexes
                when (index) {
                    1 -> mList.add(CommonData(1, null, -1))

                    9 -> mList.add(CommonData(3, null))

                    20 -> mList.add(CommonData(4, null, largeNativeAd1Status))

                    30 -> mList.add(CommonData(3, null))

                    40 -> mList.add(CommonData(4, null, largeNativeAd2Status))

                    50 -> mList.add(CommonData(4, null, largeNativeAd3Status))

                }
            }
            mList.add(CommonData(2, item))

        }
    }


    /**
     * Stores the new theme and rebinds every row so that all holders receive it.
     */
    fun updateAdActionButtonWithThemeChange(selectedTheme: Int) {
        this.selectedTheme=selectedTheme
        notifyDataSetChanged()
    }
}
