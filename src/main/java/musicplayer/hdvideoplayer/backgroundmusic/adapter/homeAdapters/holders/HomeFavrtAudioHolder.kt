/*
 * Binds a playlist to one home-screen row. The holder gives a horizontal, single-row RecyclerView
 * its own MainFavrtAudioAdapter and a snap helper, and wires a button that asks MainActivity's
 * main fragment to select the "favorite" list. setData sorts the playlist's tracks in place by
 * name, length or date, depending on sortKey. It then passes the list to the adapter on the main
 * thread, and any other key falls back to tracksByDate.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import models.AudioPlaylist
import models.AudioTrack

import snap.CustomSnapHelper

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Collections

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainFavrtAudioAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class HomeFavrtAudioHolder(private var itemViewGroup: View) : RecyclerView.ViewHolder(itemViewGroup) {

    /**
     * One adapter lives as long as the holder, so each setData call refills this same instance
     * instead of creating a new one.
     */
    val mainFavrtAudioHolder: MainFavrtAudioAdapter = MainFavrtAudioAdapter()

    fun setData(model: AudioPlaylist) {

        /*  CASE : AUDIO - LIST  */
        val gridLayoutManager = GridLayoutManager(itemViewGroup.context, 1, RecyclerView.HORIZONTAL, false)
        // Every item takes the only span, so with a span count of 1 the items form a single
        // horizontal row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }

        }
        val rvFavrtAudioMain = itemViewGroup.findViewById<RecyclerView?>(R.id.rvMainAudioFavrtHold)
        rvFavrtAudioMain?.layoutManager = gridLayoutManager
        itemViewGroup.findViewById<RecyclerView?>(R.id.rvMainAudioFavrtHold)?.adapter = mainFavrtAudioHolder

        val linSnapHelper: SnapHelper = CustomSnapHelper(0)
        // A RecyclerView takes one fling listener, and attachToRecyclerView throws if one is
        // already set, so a rebound holder skips attaching a second helper.
        if (itemViewGroup.findViewById<RecyclerView>(R.id.rvMainAudioFavrtHold).onFlingListener == null)
            linSnapHelper.attachToRecyclerView(itemViewGroup.findViewById<RecyclerView>(R.id.rvMainAudioFavrtHold))

        // Turns off nested scrolling for the inner list, so its scrolls are not passed on to a
        // scrolling parent.
        itemViewGroup.findViewById<RecyclerView>(R.id.rvMainAudioFavrtHold).isNestedScrollingEnabled = false

        /*  CASE : AUDIO - FAVRT  */
        val ivFavrtBtn = itemViewGroup.findViewById<ImageView>(R.id.ivFavouriteHoldPlay)
        ivFavrtBtn.setOnClickListener {
            // The holder itself is passed so the companion method can reach its view's context.
            onFavrtClick(this)
        }

        val sortKey = model.sortKey
        // Any key other than these three, null included, takes the final branch.
        if (sortKey == "sortList_Name") {
            /* CASE : MAIN-AUDIO SORT BY NAME */
            Collections.sort(model.tracks!!, object : Comparator<AudioTrack> {
                override fun compare(o1: AudioTrack, o2: AudioTrack): Int {
                    return o1.name!!.compareTo(o2.name!!)
                }
            })
            // The IO coroutine only starts a Main one, so setListDate always runs on the main
            // thread. A null list throws there.
            GlobalScope.launch(Dispatchers.IO) {
                GlobalScope.launch(Dispatchers.Main) {
                    mainFavrtAudioHolder.setListDate(model.tracks!!)
                }
            }
        }
        else if (sortKey == "sortList_Length") {
            /* CASE : MAIN-AUDIO SORT BY LENGTH */
            Collections.sort(model.tracks!!, object : Comparator<AudioTrack> {
                override fun compare(o1: AudioTrack, o2: AudioTrack): Int {
                    // Both lengths must be non-null; a single null length stops the whole bind
                    // with an exception.
                    return o1.length!!.compareTo(o2.length!!)
                }
            })
            GlobalScope.launch(Dispatchers.IO) {
                GlobalScope.launch(Dispatchers.Main) {
                    mainFavrtAudioHolder.setListDate(model.tracks!!)
                }
            }

        }
        else if (sortKey == "sortList_Date") {
            /* CASE : MAIN-AUDIO SORT BY DATE */
            Collections.sort(model.tracks!!, object : Comparator<AudioTrack> {
                override fun compare(o1: AudioTrack, o2: AudioTrack): Int {
                    // The same rule holds for dates: one null date throws, and the adapter keeps
                    // its old list.
                    return o1.date!!.compareTo(o2.date!!)
                }
            })
            GlobalScope.launch(Dispatchers.IO) {
                GlobalScope.launch(Dispatchers.Main) {
                    mainFavrtAudioHolder.setListDate(model.tracks!!)
                }
            }
        }
        else{
            GlobalScope.launch(Dispatchers.IO) {
                GlobalScope.launch(Dispatchers.Main) {
                    // This branch does no sorting and shows tracksByDate in the order it already
                    // has.
                    mainFavrtAudioHolder.setListDate(model.tracksByDate!!)
                }
            }
        }

    }

    companion object {

        /**
         * The holder's context is cast to MainActivity, so the row must be inflated with that
         * activity's context or a ClassCastException follows. If mainFragment is null, the click
         * does nothing.
         */
        private fun onFavrtClick(homeFavrtAudioHolder: HomeFavrtAudioHolder) {
            val mAudioPackageName= "musicplayer.hdvideoplayer.backgroundmusic"
            val aPlay = "$mAudioPackageName.play"
            val aPause = "$mAudioPackageName.pause"
            val aFavrt = "$mAudioPackageName.favrt"
            val aStop = "$mAudioPackageName.stop"
            val aNext = "$mAudioPackageName.skip"
            val aPrev = "$mAudioPackageName.rewind"
            val aToggle = "$mAudioPackageName.togglepause"

            val activity: MainActivity =
                homeFavrtAudioHolder.itemViewGroup.context as MainActivity
            val mainFragment = activity.mainFragment
            mainFragment?.selectList("favorite")
        }

    }

}
