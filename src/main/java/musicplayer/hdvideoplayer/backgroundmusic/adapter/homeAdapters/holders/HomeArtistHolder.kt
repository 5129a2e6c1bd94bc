/*
 * Binds the artist section of the home list: a horizontal, single-row RecyclerView backed by
 * MainArtistAdapter and filled from model.albums, plus a "see all" button. setData sets up the
 * layout, attaches a CenterSnapHelper the first time, and then hands over the list. A button click
 * logs analytics, shows the progress overlay and asks the main fragment to run action 7 through
 * runWhenAttached.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import analytics.Analytics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.main.callbacks.MainFragmentAction
import app.core.AppComponent
import app.model2.AdResponse
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainArtistAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.runWhenAttached
import app.ui.CenterSnapHelper

class HomeArtistHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {
    val rv_device_videos = itemViewGroup.findViewById<RecyclerView>(R.id.rv_device_videos)
    val cv_all_album_click = itemViewGroup.findViewById<ConstraintLayout>(R.id.cv_all_album_click)
    /**
     * One adapter per holder, so it is kept across rebinds, and only its data changes.
     */
    private val homeArtistAdapter = MainArtistAdapter()


    fun setData(model: AdResponse) {

        // Rebuilt on every bind; with one span and horizontal orientation the items form one row.
        val gridLayoutManager =
            GridLayoutManager(
                itemViewGroup.context,
                1,
                RecyclerView.HORIZONTAL, false
            )
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        rv_device_videos?.layoutManager = gridLayoutManager
        rv_device_videos?.adapter = homeArtistAdapter

        var snapHelper: SnapHelper = CenterSnapHelper()
        // A second attachToRecyclerView on a view that already has a fling listener throws, so
        // only the first bind attaches.
        if (rv_device_videos.onFlingListener == null) {
            snapHelper.attachToRecyclerView(rv_device_videos)
        }
        rv_device_videos.isNestedScrollingEnabled = false
        cv_all_album_click.setOnClickListener {
            Analytics.logEvent("all_artist_click")
            Analytics.logInfo()
            val mainFragment =
                (itemViewGroup.context as MainActivity).mainFragment
            if (mainFragment != null) {
                mainFragment.binding?.progressOverlay?.visibility = View.VISIBLE
                mainFragment.runWhenAttached(MainFragmentAction(
                        mainFragment,
                        7
                    )
                )
            }
        }

        // The list comes from model.albums, and a null value throws here through !!.
        homeArtistAdapter.setListDate(model.albums!!)
    }
}
