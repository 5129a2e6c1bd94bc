/*
 * Drives the home screen's mixed list, where each row is an AdResponse whose maxItems value is
 * also its RecyclerView view type, choosing both the layout built in onCreateViewHolder and the
 * holder cast in onBindViewHolder. setListDate loads every row; the set and remove methods then
 * add, refresh or drop one section row: the type 5 ad, type 1 mostly played or type 8 playlist.
 * They take the caller's homeList and remove from it at the index found in list, so the two must
 * match index for index. New rows are appended to homeList, which is sorted by maxItems and copied
 * into list, so sections appear in type-number order.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd

import app.model2.AdResponse
import app.model2.SongsModel
import app.model2.StatsRecord

import util.ViewInflater

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeAlbumHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeArtistHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeAudioFolderHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeAudioHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeLiveCricketTv
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeMostlyPlayedHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomePlayListHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders.HomeRecentAudioHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.homeListAdsHolder.FaceBookNativeViewHolder

class HomeMainMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same row objects as the caller's homeList, so refilling a row's videos or genres
     * here changes that row there too. Every row and its maxItems must be non-null, since the !!
     * reads throw otherwise.
     */
    var list = ArrayList<AdResponse?>()
    /**
     * Passed only to the type 2 holder; stays 1 until setListDate sets it.
     */
    var selectedTheme = 1

    /**
     * With a type 5 row present, a non-null unifiedNativeAd removes it and a null one only redraws
     * it; with none present, a type 5 row is added. unifiedNativeAd is never stored in any row.
     */
    fun setAdmobAd(unifiedNativeAd: NativeAd? = null, homeList: ArrayList<AdResponse?>) {
        var indexToPlace = 0
        var maxItemTypeIndex = 9999
        // If several rows have type 5, the last index wins.
        list.forEachIndexed { index, item ->
            if (item!!.maxItems == 5) maxItemTypeIndex = index
        }
        //If maxItemTypeIndex is not set to default value it means there is a previous ad in list
        if (maxItemTypeIndex != 9999) {
            //To remove previous ad if any
            if (unifiedNativeAd != null) {
                list.removeAt(maxItemTypeIndex)
                // The index comes from list, so a homeList in a different order loses the wrong
                // row.
                homeList.removeAt(maxItemTypeIndex)
                notifyItemRemoved(maxItemTypeIndex)
            } else {
                list[maxItemTypeIndex]
                notifyItemChanged(maxItemTypeIndex)
            }
        } else {
            // The inserted row carries only maxItems 5 and no ad object, so it is left unbound.
            // The scan above finds it on later calls.
            homeList.add(
                AdResponse(
                    maxItems = 5
                )
            )
            // Example: types [0, 1, 2, 3, 6, 7, 8] plus the new 5 sort to [0, 1, 2, 3, 5, 6, 7,
            // 8], giving indexToPlace 4.
            homeList.sortBy { it!!.maxItems }
            homeList.forEachIndexed { index, item ->
                if (item!!.maxItems == 5) indexToPlace = index
            }
            // Index 0 reads the same as not found, so an ad that sorts first leaves list
            // unrefreshed while homeList keeps the new row. A single notifyItemInserted matches
            // only if list equalled homeList before the add.
            if (indexToPlace != 0) {
                list.clear()
                list.addAll(homeList)
                notifyItemInserted(indexToPlace)
            }
        }
    }

    /**
     * Works like setAdmobAd but stores fbNativeLoaded in the new row. If an ad row already exists,
     * the call only removes it, so repeated calls alternate between removing and adding. Both
     * branches dereference homeList with !!.
     */
    fun setFbAd(fbNativeLoaded: com.facebook.ads.NativeAd, homeList: ArrayList<AdResponse?>?) {
        var indexToPlace = 0
        var fbItemTypeIndex = 9999
        list.forEachIndexed { index, item ->
            if (item!!.maxItems == 5) fbItemTypeIndex = index
        }
        //If fbItemTypeIndex is not 9999 it means there is a previous FB ad in list
        if (fbItemTypeIndex != 9999) {
            //To remove previous ad if any
            list.removeAt(fbItemTypeIndex)
            homeList!!.removeAt(fbItemTypeIndex)
            notifyItemRemoved(fbItemTypeIndex)
        } else {
            homeList?.add(AdResponse(ad = fbNativeLoaded, maxItems = 5))
            homeList!!.sortBy { it!!.maxItems }
            homeList.forEachIndexed { index, item ->
                if (item!!.maxItems == 5) indexToPlace = index
            }
            if (indexToPlace != 0) {
                list.clear()
                list.addAll(homeList)
                notifyItemInserted(indexToPlace)
            }
        }
    }

    /**
     * Replaces every row and the theme, then redraws all rows; the row objects are shared with
     * mList, not copied. Calling it first makes list and the homeList passed to the other methods
     * start out equal.
     */
    fun setListDate(mList: ArrayList<AdResponse?>, selectedTheme: Int) {
        list.clear()
        this.selectedTheme = selectedTheme
        list.addAll(mList)
        notifyDataSetChanged()
    }

    /**
     * An empty mostlyPlayedList removes an existing type 1 row and a non-empty one refills it.
     * With no row yet, one is added even when the list is empty.
     */
    fun setMostlyPlayed(mostlyPlayedList: List<SongsModel>,homeList: ArrayList<AdResponse?>?) {
        var indexToPlace = -1
        var maxItemTypeIndex = 9999
        list.forEachIndexed { index, item -> if (item!!.maxItems == 1)maxItemTypeIndex = index }
//If maxItemTypeIndex is 9999 it means there is no any MostlyPlayed in list
        if (maxItemTypeIndex != 9999) {
            if (mostlyPlayedList.isEmpty()){
                list.removeAt(maxItemTypeIndex)
                homeList!!.removeAt(maxItemTypeIndex)
                notifyItemRemoved(maxItemTypeIndex)
            }else {
//To remove previous MostlyPlayed if any
                list[maxItemTypeIndex]?.videos?.clear()
                // Refilling in place keeps the row's position and its shared homeList entry
                // unchanged.
                list[maxItemTypeIndex]?.videos?.addAll(mostlyPlayedList)
                notifyItemChanged(maxItemTypeIndex)
            }
        } else {
            // The row gets its own list, so a later clear-then-addAll on videos cannot empty the
            // caller's list, as it would if both were one object.
            val mostlyPlayed = ArrayList<SongsModel>()
            mostlyPlayed.addAll(mostlyPlayedList)
            homeList?.add(AdResponse(videos = mostlyPlayed, maxItems = 1))
            homeList!!.sortBy { it!!.maxItems }
            homeList.forEachIndexed { index, item -> if (item!!.maxItems == 1)indexToPlace = index }
            // The row was just added, so this check always passes; a null homeList has already
            // thrown at the !! above. Example: types [0, 2, 3] become [0, 1, 2, 3], inserting at
            // 1.
            if (indexToPlace != -1) {
                list.clear()
                list.addAll(homeList)
                notifyItemInserted(indexToPlace)
            }
        }
    }

    /**
     * Same steps as setMostlyPlayed for the type 8 row, with StatsRecord entries kept in genres.
     */
    fun setPlaylist(playlist: List<StatsRecord>,homeList: ArrayList<AdResponse?>?) {
        var indexToPlace = -1
        var maxItemTypeIndex = 9999
        list.forEachIndexed { index, item ->
            if (item!!.maxItems == 8)maxItemTypeIndex = index
        }
//If maxItemTypeIndex is 9999 it means there is no any playlist in list
        if (maxItemTypeIndex != 9999) {
            if (playlist.isEmpty()){
                list.removeAt(maxItemTypeIndex)
                homeList!!.removeAt(maxItemTypeIndex)
                notifyItemRemoved(maxItemTypeIndex)
            }else {
//To remove previous playlist if any
                list[maxItemTypeIndex]?.genres?.clear()
                list[maxItemTypeIndex]?.genres?.addAll(playlist)
                notifyItemChanged(maxItemTypeIndex)
            }
        } else {
            val myPlaylist = ArrayList<StatsRecord>()
            myPlaylist.addAll(playlist)
            homeList?.add(AdResponse(genres = myPlaylist, maxItems = 8))
            homeList!!.sortBy { it!!.maxItems }
            // Example: types [0, 1, 2, 3, 6, 7] plus 8 sort to [0, 1, 2, 3, 6, 7, 8], inserting at
            // 6.
            homeList.forEachIndexed { index, item ->
                if (item?.maxItems == 8)indexToPlace = index
            }
            if (indexToPlace != -1) {
                list.clear()
                list.addAll(homeList)
                notifyItemInserted(indexToPlace)
            }
        }
    }

    /**
     * Matches the present-row branch of setMostlyPlayed and never adds a row: with no type 1 row
     * nothing happens.
     */
    fun removeMostlyPlayed(mostlyPlayedList: List<SongsModel>, homeList: ArrayList<AdResponse?>?) {
        var maxItemTypeIndex = 9999
        list.forEachIndexed { index, item ->
            if (item!!.maxItems == 1)maxItemTypeIndex = index
        }
//If maxItemTypeIndex is 9999 it means there is no any MostlyPlayed in list
        if (maxItemTypeIndex != 9999) {
            if (mostlyPlayedList.isEmpty()) {
                list.removeAt(maxItemTypeIndex)
                homeList!!.removeAt(maxItemTypeIndex)
                notifyItemRemoved(maxItemTypeIndex)
            } else {
//To remove previous MostlyPlayed if any
                list[maxItemTypeIndex]?.videos?.clear()
                list[maxItemTypeIndex]?.videos?.addAll(mostlyPlayedList)
                notifyItemChanged(maxItemTypeIndex)
            }
        }
    }

    /**
     * Type 8 counterpart of removeMostlyPlayed; does nothing when no playlist row exists.
     */
    fun removePlaylist(playlist: List<StatsRecord>, homeList: ArrayList<AdResponse?>?) {
        var maxItemTypeIndex = 9999
        list.forEachIndexed { index, item ->
            if (item!!.maxItems == 8)maxItemTypeIndex = index
        }
//If maxItemTypeIndex is 9999 it means there is no any playlist in list
        if (maxItemTypeIndex != 9999) {
            if (playlist.isEmpty()) {
                list.removeAt(maxItemTypeIndex)
                homeList!!.removeAt(maxItemTypeIndex)
                notifyItemRemoved(maxItemTypeIndex)
            } else {
//To remove previous playlist if any
                list[maxItemTypeIndex]?.genres?.clear()
                list[maxItemTypeIndex]?.genres?.addAll(playlist)
                notifyItemChanged(maxItemTypeIndex)
            }
        }
    }

    override fun getItemCount() = list.size

    /**
     * A null row or null maxItems throws here.
     */
    override fun getItemViewType(position: Int) = list[position]!!.maxItems!!
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder building that holder class for the same number,
        // so both tables must change together.
        when (list[position]!!.maxItems) {
            5 -> {
                if (list[position]!!.ad != null) (holder as FaceBookNativeViewHolder).bindView(list[position]!!.ad, position)
            }
            8 -> (holder as HomePlayListHolder).setData(list[position]!!)
            1 -> (holder as HomeMostlyPlayedHolder).setData(list[position]!!)
            3 -> (holder as HomeAlbumHolder).setData(list[position]!!)
            6 -> (holder as HomeArtistHolder).setData(list[position]!!)
            7 -> (holder as HomeRecentAudioHolder).setData(list[position]!!)
            2 -> (holder as HomeAudioHolder).setData(list[position]!!, selectedTheme)
            0 -> (holder as HomeLiveCricketTv).setData(list[position]!!)
            9 -> (holder as HomeAudioFolderHolder).setData(list[position]!!)
        }
    }

    /**
     * Type 4 and any value outside 0 to 9 reach the else branch and throw NullPointerException
     * when a holder is created for such a row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HomeLiveCricketTv(ViewInflater.inflate(parent, R.layout.item_live_cricket_tv, parent, false, "inflate(...)"))
            2 -> HomeAudioHolder(ViewInflater.inflate(parent, R.layout.item_audio_full_layout, parent, false, "inflate(...)"))
            6 -> HomeArtistHolder(ViewInflater.inflate(parent, R.layout.item_artist_holder, parent, false, "inflate(...)"))
            3 -> HomeAlbumHolder(ViewInflater.inflate(parent, R.layout.layout_album_list, parent, false, "inflate(...)"))
            7 -> HomeRecentAudioHolder(ViewInflater.inflate(parent, R.layout.item_audio_grid, parent, false, "inflate(...)"))
            8 -> HomePlayListHolder(ViewInflater.inflate(parent, R.layout.item_home_playlist_holder, parent, false, "inflate(...)"))
            1 -> HomeMostlyPlayedHolder(ViewInflater.inflate(parent, R.layout.item_mostly_played_media_layout, parent, false, "inflate(...)"))
            9 -> HomeAudioFolderHolder(ViewInflater.inflate(parent, R.layout.item_audio_folder_holder, parent, false, "inflate(...)"))
            5 -> {
                // Ad rows use the four-argument inflate, and its result is forced with !!.
                val view = ViewInflater.inflate(parent, R.layout.custom_ten_native_ads, parent, false)
                FaceBookNativeViewHolder(view!!, 0)
            }
            else -> throw NullPointerException()
        }
    }
}
