/*
 * Shows folder groups in a RecyclerView with native ad rows mixed in, and every ad row binds the
 * single shared nativeAdForList. setListDate builds the rows and must come before the other calls.
 * notifyAdsWhenLoaded redraws the ad rows once that ad is set, and removeAds drops them.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.FolderGroup
import app.ui.getOrNullAt
import com.google.android.gms.ads.nativead.NativeAd
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.VideosByFolderHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder.NativeBannerHolder
import util.ViewInflater

class VideosByFolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list = ArrayList<CommonData>()
    /**
     * One ad shared by every ad row. It is only read here and is assigned from outside.
     */
    var nativeAdForList: NativeAd? = null
    private var selectedTheme: Int = 0

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].dataType
    }

    /**
     * Redraws ad rows in order and stops after the twentieth one found, so any later ad rows keep
     * their earlier binding.
     */
    fun notifyAdsWhenLoaded() {
        var numOfItems = 0
        if (list.isNotEmpty()) {
            for (i in list.indices) {
                if (list[i].dataType == 1) {
                    numOfItems++
                    notifyItemChanged(i)
                }
                if (numOfItems == 20) break
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (list.getOrNullAt(position)?.dataType ?: false) {
            // Every ad row binds with status -1 and the extra true flag, whatever its position.
            1 ->
                (holder as NativeBannerHolder).bind(
                    nativeAdForList,
                    -1,
                    selectedTheme,
                    true
                )

            2 ->
                (holder as VideosByFolderHolder).setData(list[position].dataList as FolderGroup)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> NativeBannerHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.shimmer_theme_3_layout,
                    parent,
                    false
                )
            )
            2 -> VideosByFolderHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.two_row_item,
                    parent,
                    false
                )
            )
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Filters out all ad rows in a single pass, so no position shifting needs handling.
     */
    fun removeAds() {
        if (list.isNotEmpty()) {
            val newList = list.filter {
                it.dataType != 1
            }
            list.clear()
            list.addAll(newList)
            notifyDataSetChanged()
        }
    }

    /**
     * For non-premium users, an ad row goes before the folder at index 4 and before each index
     * that is a multiple of 6 above 6, such as 12, 18 and 24. Index 6 gets none. With 13 folders
     * the ads land at adapter positions 4 and 13.
     */
    fun setListDate(mlist: ArrayList<FolderGroup>, selectedTheme: Int, isPremium: Boolean) {
        list.clear()
        this.selectedTheme = selectedTheme
        for (i in 0 until mlist.size) {
            if (!isPremium) {
                if (i == 4) {
                    list.add(CommonData(1, null))
                } else if (i > 6 && i % 6 == 0) {
                    list.add(CommonData(1, null))
                }
            }
            list.add(CommonData(2, mlist[i]))
        }
        notifyDataSetChanged()
    }

    /**
     * Only position 4 is redrawn. That row is the first ad row when there are at least five
     * folders and the user is not premium.
     */
    fun updateAdActionButtonWithThemeChange(selectedTheme: Int) {
        this.selectedTheme = selectedTheme
        notifyItemChanged(4)
    }
}
