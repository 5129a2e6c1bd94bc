/*
 * Shows device videos with native ad rows mixed in; each row is a CommonData whose dataType picks
 * the holder. setListDate rebuilds the rows from the records, keeps the bare records in allList
 * for the video holders, and inserts ad rows unless premium. Every ad row binds the single
 * nativeAdForList, so notifyAdsWhenLoaded refreshes them once it is set, removeAds drops them, and
 * a theme change redraws all rows.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import app.model2.SongRecord
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceVideoHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder
import app.ui.getOrNullAt
import util.ViewInflater

// View types: 1 is a native ad row, 2 is a video row.
class DeviceVideosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows on screen, ads included, so once an ad comes before a video, that video's index here
     * runs ahead of its record's index in allList.
     */
    var list = arrayListOf<CommonData>()
    var allList = arrayListOf<SongRecord>()
    private var selectedTheme: Int = 0
    var nativeAdForList: NativeAd? = null
    override fun getItemCount(): Int = list.size
    override fun getItemViewType(position: Int): Int = list[position].dataType

    // Refreshes at most 20 ad rows.
    fun notifyAdsWhenLoaded() {
        if (list.isNotEmpty()) {
            var count = 0
            for (index in list.indices) {
                if (list[index].dataType == 1) {
                    count += 1
                    notifyItemChanged(index)
                }
                // The check follows the count, so the loop stops right after refreshing the 20th
                // ad row.
                if (count == 20) break
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (list.getOrNullAt(position)?.dataType) {
            1 -> {
                (holder as NativeBannerHolder).bind(nativeAdForList, -1, selectedTheme, true)
            }

            2 -> {
                (holder as DeviceVideoHolder).setData(
                    list[position].dataList as SongRecord,
                    allList,
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view =
                    ViewInflater.inflate(parent, R.layout.item_device_video, parent, false)
                DeviceVideoHolder(view)
            }

            1 -> {
                val adView = ViewInflater.inflate(parent, R.layout.layout_native_ads_installed, parent, false)
                NativeBannerHolder(adView)
            }

            else -> {
                // Any dataType other than 1 or 2 throws here.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    fun removeAds() {
        if (!list.isNullOrEmpty()) {
            // filter returns a new list, which has to be built before clear empties list.
            val filtered = list.filter {
                it.dataType != 1
            }
            list.clear()
            list.addAll(filtered)
            notifyDataSetChanged()
        }
    }

    fun updateAdActionButtonWithThemeChange(selectedTheme: Int) {
        this.selectedTheme = selectedTheme
        notifyDataSetChanged()
    }

    // Without premium, an ad row goes before the fourth video and then before every sixth one.
    @SuppressLint("NotifyDataSetChanged")
    suspend fun setListDate(
        mlist: List<SongRecord>,
        selectedTheme: Int,
        isPremium: Boolean,
    ) {
        list.clear()
        allList.clear()
        allList.addAll(mlist)
        this.selectedTheme = selectedTheme
        mlist.forEachIndexed { index, songRecord ->
            if (!isPremium) {
                // For 10 records, ads go before indexes 3 and 9, since (9 - 3) rem 6 is 0. That
                // gives v0 v1 v2 ad v3 ... v8 ad v9, 12 rows in all, and the next ad would come
                // before index 15.
                if (index == 3) {
                    list.add(CommonData(1, null))
                } else if ((index - 3).rem(6) == 0 && index > 3) {
                    list.add(CommonData(1, null))
                }
            }
            list.add(CommonData(2, songRecord))
        }
        notifyDataSetChanged()
    }
}
