/*
 * Shows StatsRecord playlists in a RecyclerView with at most one native ad slot mixed in.
 * setListDate rebuilds listUpdated as PlaylistItem entries, adding a NativeItem after the first
 * record, or as the only item when there are no records, if ads are enabled and the user is not
 * premium. Each entry reports its own view type and binds itself. onBindViewHolder first refreshes
 * a NativeItem's ad from adsMap, which the ListAdsCallBack methods fill, clear or null out by
 * adapter position.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics
import app.model2.StatsRecord

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder.ListAdsCallBack
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.HomePlaylistSubHolder

class DevicePlayListAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListAdsCallBack {
    /**
     * Read only in onCreateViewHolder, so rows that already exist keep their layout until they are
     * recreated.
     */
    var setViewList = false
    /**
     * Native ads keyed by adapter position; a stored null and a missing key both read back as
     * null, meaning no ad.
     */
    private val adsMap = HashMap<Int, Any?>()
    var selectedTheme = 1
    var regionLocale: String = "all"
    /**
     * Display order; an index here is the adapter position.
     */
    var listUpdated = ArrayList<BaseCamItem>()

    companion object {
        const val PlayListItemsType = 1
        const val NativeAdsType = 2


        // SOURCE retention means the IntDef check is for lint only and leaves nothing at runtime.
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(NativeAdsType, PlayListItemsType)
        annotation class TypeId
    }

    override fun getItemCount(): Int {
        return listUpdated.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each entry supplies its own type, so onCreateViewHolder must have a branch for every
        // value returned here.
        return listUpdated[position].itemType()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyWithThemeUpdate(selectedTheme: Int) {
        this.selectedTheme = selectedTheme
        notifyDataSetChanged()
    }

    /**
     * Dropping the ad and rebinding makes the NativeItem pick up null from adsMap in
     * onBindViewHolder.
     */
    override fun onAdClicked(position: Int) {
        adsMap.remove(position)
        notifyItemChanged(position)
    }

    override fun onAdFailed(position: Int) {
        adsMap[position] = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseCamItem = listUpdated[position]
        // The ad is read at bind time, so an ad stored by onNewAdLoaded appears the next time this
        // row binds.
        if (baseCamItem is NativeItem) {
            baseCamItem.nativeAd = adsMap[position]
        }
        // Each item's bind casts the holder, which relies on onCreateViewHolder pairing view types
        // with holders.
        baseCamItem.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PlayListItemsType -> {
                if (!setViewList) {
                    HomePlaylistSubHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_audio_items_layout, parent, false))
                } else {
                    HomePlaylistSubHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_audio_items_list_layout, parent, false))
                }
            }
            NativeAdsType -> {
                // The list's native ad slot, the same holder the video folders list uses.
                NativeBannerHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.shimmer_theme_3_layout,
                        parent, false
                    )
                )
            }
            else -> null!!
        }
    }

    /**
     * No notify here; the ad shows only when the row next binds.
     */
    override fun onNewAdLoaded(nativeAd: Any, position: Int) {
        adsMap[position] = nativeAd
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeAd() {

        if (listUpdated.isNotEmpty()) {

            // setListDate puts the ad at index 0 only when there are no records; otherwise the
            // else branch removes index 1, where the ad follows the first record.
            if (listUpdated[0] is NativeItem) {
                listUpdated.removeAt(0)
                adsMap[0] = null
            } else if (listUpdated.size > 1) {
                listUpdated.removeAt(1)
                adsMap[1] = null
            }
        }

        notifyDataSetChanged()
    }

    inner class PlaylistItem(var audioModel: StatsRecord) : BaseCamItem() {
        override fun itemType(): Int {
            return PlayListItemsType
        }

        override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HomePlaylistSubHolder).setDataOptimized(
                audioModel, selectedTheme
            )

        }

    }

    inner class NativeItem(var nativeAd: Any?) : BaseCamItem() {
        override fun itemType(): Int {
            return NativeAdsType
        }

        override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
            // Status -1: the slot shows the ad it was given, without a loading shimmer.
            (holder as NativeBannerHolder).bind(
                nativeAd,
                -1,
                selectedTheme,
                true
            )

        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListDate(
        mlist: List<StatsRecord>, isShowAd: Boolean,
        regionLocale: String, selectedTheme: Int, isPremium: Boolean
    ) {

        // Rebuilt from scratch on every call, so earlier items never linger.
        listUpdated.clear()
        this.selectedTheme = selectedTheme
        this.regionLocale = regionLocale
        // Counts records, so the position == 0 checks fire only once, right after the first record
        // has been added.
        var position = 0
        if (mlist.isNotEmpty()) {
            for (f in mlist) {
                listUpdated.add(
                    PlaylistItem(f)
                )
                // Example: records [A, B, C] with isShowAd true and not premium give [A, Native,
                // B, C]; the NativeItem carries adsMap[0] if one is stored, otherwise null, and
                // premium users get just [A, B, C].
                if (position == 0 && adsMap[position] == null && isShowAd && !isPremium) {
                    Analytics.appComponent.logInfo()
                    listUpdated.add(NativeItem(null))
                } else if (position == 0 && adsMap[position] != null
                    && isShowAd && !isPremium
                ) {
                    Analytics.appComponent.logInfo()
                    listUpdated.add(NativeItem(adsMap[position]))
                }
                position++
            }
        } else if (!isPremium && isShowAd) {

            if (adsMap[position] == null) {
                Analytics.appComponent.logInfo()
                listUpdated.add(NativeItem(null))
            } else if (adsMap[position] != null) {
                Analytics.appComponent.logInfo()
                listUpdated.add(NativeItem(adsMap[position]))
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Doesn't notify, so the caller must trigger new holders for the layout change to show.
     */
    fun updateView(listType: Boolean) {
        setViewList = listType

    }
}
