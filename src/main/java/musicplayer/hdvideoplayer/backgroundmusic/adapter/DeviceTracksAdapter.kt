/*
 * Backs a RecyclerView list of device tracks, optionally mixed with small and large native ad
 * rows. setListDate builds listUpdated from the track list, and each row object binds itself to
 * the holder that onCreateViewHolder made for its view type. Ads arrive through the ad callbacks
 * into two maps keyed by adapter position, and onBindViewHolder copies the current entry into the
 * ad row before binding. Selection state lives both on each track model and in selectedListItems,
 * with the count pushed to selectionCount. updateSelection and addToSelectedList keep these in
 * step.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.lifecycle.y_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import k9.d_2
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder.LargeListAdsCallBack
import musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder.ListAdsCallBack
import musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder.NativeAdAudioItemHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder.NativeAdLargeAudioItemHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.TracksHolder

class DeviceTracksAdapter : RecyclerView.g_2<RecyclerView.d0_2>(), SectionIndexer, ListAdsCallBack,
    LargeListAdsCallBack {
    /**
     * Models currently checked. addToSelectedList keeps this free of duplicates, and setListDate
     * or updateSelection(false) empties it.
     */
    var selectedListItems = ArrayList<d_2>()
    private var oldPositionToUpdate = -1
    /**
     * Small ad rows are keyed by adapter position. A missing key and a stored null both make the
     * row bind with a null ad.
     */
    private val adsMap = HashMap<Int, NativeAd?>()
    private val largeAdsMap = HashMap<Int, NativeAd?>()
    private var mSectionPositions: ArrayList<Int>? = null
    var isSelectionEnable = y_2<Boolean>()
    var selectionCount = y_2<Int>()
 /**
  * Rows in display order. Every position-based method indexes this list, so it must match what the
  * adapter last reported.
  */
 var listUpdated = ArrayList<BaseCamItem>()

    /**
     * Inner so its callbacks can reach the adapter's selection methods. mlist is the full track
     * list handed to the holder.
     */
    inner class AudioItem(var audioModel: d_2, var mlist: ArrayList<d_2>) : BaseCamItem() {
        override fun itemType()= AudioItemsType

        override fun bind(holder: RecyclerView.d0_2, position: Int) {
            (holder as TracksHolder).setData(audioModel, position,mlist, { active ->
                updateSelection(active)
                // Whatever value active has, the row at this position ends up checked and listed,
                // even after updateSelection(false) has just cleared the list.
                addToSelectedList(position,true)
                isSelectionEnable!!.k(true)
                            }, { active, index ->
                addToSelectedList(index, active)
            })

        }
    }

    class NativeItem(var nativeAd: NativeAd?) : BaseCamItem() {
        override fun itemType()= NativeAdsType

        override fun bind(holder: RecyclerView.d0_2, position: Int) {
            (holder as NativeAdAudioItemHolder).setData(nativeAd, position)
        }
    }

    class NativeItemLarge(var nativeAd: NativeAd?) : BaseCamItem() {
        override fun itemType()= NativeAdLargeType

        override fun bind(holder: RecyclerView.d0_2, position: Int) {
            (holder as NativeAdLargeAudioItemHolder).setData(nativeAd, position)
        }
    }

    companion object {
        val REMOTE_CONFIG = "Remote Config"
        const val AudioItemsType = 1
        const val NativeAdsType = 2
        const val NativeAdLargeType = 3

        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        annotation class TypeId
    }

    override fun getItemCount(): Int {
        return listUpdated.size
    }


    /**
     * The type comes from the row object itself, so it stays consistent with the list built by
     * setListDate.
     */
    override fun getItemViewType(position: Int): Int {
        return  listUpdated[position].itemType()

    }

    // No sections are provided; only the position list is reset.
    override fun getSections(): Array<out Any>? {
        mSectionPositions = ArrayList()

        return null
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
      return  mSectionPositions!![sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    /**
     * Dropping the ad and rebinding makes this row bind with a null ad.
     */
    override fun onAdClicked(position: Int) {
        adsMap.remove(position)
        notifyItemChanged(position)
    }

    override fun onAdFailed(position: Int) {
        // Stores null instead of removing the key. Either way, bind passes null to the holder.
        adsMap[position] = null
    }

    override fun onAdLargeClicked(position: Int) {
        largeAdsMap.remove(position)
        notifyItemChanged(position)
    }

    override fun onAdLargeFailed(position: Int) {
        largeAdsMap[position] = null
    }

    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int) {
        val item = listUpdated[position]
        // Ad rows take their ad from the maps on every bind, so an ad stored by onNewAdLoaded
        // shows only once the row is rebound.
        if (item is NativeItem) item.nativeAd = adsMap.get(position)
        else if (item is NativeItemLarge) item.nativeAd = largeAdsMap.get(position)

        item.bind(holder,position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, @TypeId viewType: Int): RecyclerView.d0_2 {
        // Each view type gets its own layout. Ad holders receive this adapter as their callback
        // plus a string resource, and any other type throws NullPointerException.
        return when (viewType) {
            AudioItemsType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_device_frm_vh, parent, false)

                TracksHolder(view)

            }
            NativeAdsType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.audio_list_native_ad, parent, false)
                NativeAdAudioItemHolder(
                    view,
                    this,
                    parent.context.getString(R.string.home_list_audio_native)
                )
            }

            NativeAdLargeType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_conversation_native, parent, false)
                NativeAdLargeAudioItemHolder(
                    view,
                    this,
                    parent.context.getString(R.string.home_list_audio_native_large),
                    false
                )
            }

            else -> throw NullPointerException()

        }
    }

    fun addToSelectedList(position: Int, isChecked: Boolean) {
        // Positions holding ad rows are ignored.
        if( listUpdated[position].itemType()== AudioItemsType) {
            (listUpdated[position] as AudioItem).audioModel.g = isChecked
            // The contains checks stop a model from being listed twice or removed when absent, so
            // repeating a call with the same flag leaves the list unchanged.
            if ((listUpdated[position] as AudioItem).audioModel.g && !selectedListItems.contains((listUpdated[position] as AudioItem).audioModel)) {
                selectedListItems.add((listUpdated[position] as AudioItem).audioModel)
            } else if (!(listUpdated[position] as AudioItem).audioModel.g && selectedListItems.contains((listUpdated[position] as AudioItem).audioModel)) {
                selectedListItems.remove((listUpdated[position] as AudioItem).audioModel)
            }
            // Publishes the new count and rebinds just this row.
            selectionCount!!.k(selectedListItems.size)
            notifyItemChanged(position)

        }
    }

    override fun onNewAdLargeLoaded(nativeAd: NativeAd, position: Int) {
        largeAdsMap[position] = nativeAd
    }

    override fun onNewAdLoaded(nativeAd: NativeAd, position: Int) {
        adsMap[position] = nativeAd
    }

    // With ads, a small native ad goes before the first track and a large one before every tenth.
    fun setListDate(mlist: ArrayList<d_2>,withAds:Boolean) {
        // Example with ads and 25 tracks: small ad at 0, tracks 0–9 at 1–10, large ad at 11,
        // tracks 10–19 at 12–21, large ad at 22, and tracks 20–24 at 23–27, giving 28 rows. Ad
        // rows start with null, and the ad maps are not cleared here.
        listUpdated.clear()
        // Selection restarts empty on every reload, while the models' own g values are left as
        // they are.
        selectedListItems.clear()
        mlist.forEachIndexed { index,audio->
            if(index==0&&withAds) listUpdated.add(NativeItem(null))
            else if(index%10==0&&withAds) listUpdated.add(NativeItemLarge(null))
            listUpdated.add(AudioItem(audio,mlist))
        }
        notifyDataSetChanged()
    }

    fun updateIsPlaying(filePath: String) {
        // The first pass clears h on every track row that had it and rebinds those rows, so
        // afterwards h stays set only on rows the second pass matches.
        listUpdated.forEachIndexed { index, it ->
           if(it is AudioItem)
            if (it.audioModel.h) {
                it.audioModel.h = false
                notifyItemChanged(index)
            }
        }
        listUpdated.forEachIndexed { index, it ->
            if(it is AudioItem)
            // Every row whose f equals filePath is marked, and oldPositionToUpdate ends at the
            // last such index.
            if (it.audioModel.f == filePath) {
                it.audioModel.h = true
                oldPositionToUpdate = index
                notifyItemChanged(index)
            }
        }
    }


   fun updateSelection(isSelected: Boolean = false) {
        // Turning selection off clears the list and each model's g. Turning it on sets l on every
        // track but keeps existing g values.
        if (!isSelected) selectedListItems.clear()
        listUpdated.forEach {
            if(it is AudioItem) {
                it.audioModel.l = isSelected
                if(!isSelected)it.audioModel.g = isSelected

            }
        }
        // Every row rebinds, since l changed on all tracks.
        notifyDataSetChanged()
    }


}
