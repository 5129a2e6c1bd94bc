/*
 * Binds the folder section of the home list: a horizontal, single-row RecyclerView using
 * MainAudioFolderAdapter, filled from model.podcasts, plus a "see all folders" button. Each
 * setData installs a new one-span horizontal GridLayoutManager, reattaches the holder's own
 * adapter and attaches a CenterSnapHelper only if no fling listener exists yet. A click logs
 * "all_folder_click", shows the progress overlay and passes action 1 to the main fragment through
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
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainAudioFolderAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.runWhenAttached
import app.ui.CenterSnapHelper

class HomeAudioFolderHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {
    val rv_audio_folders = itemViewGroup.findViewById<RecyclerView>(R.id.rv_audio_folders)
    val cv_all_folder_click = itemViewGroup.findViewById<ConstraintLayout>(R.id.cv_all_folder_click)
    private val audioFolderAdapter = MainAudioFolderAdapter()

    fun setData(model: AdResponse) {

        val gridLayoutManager =
            GridLayoutManager(
                itemViewGroup.context,
                1,
                RecyclerView.HORIZONTAL, false
            )
        // The lookup returns 1 for every position, so each folder takes the whole single span.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        rv_audio_folders?.layoutManager = gridLayoutManager
        rv_audio_folders?.adapter = audioFolderAdapter
        var snapHelper: SnapHelper = CenterSnapHelper()
        // The check prevents the IllegalStateException that attaching a snap helper twice would
        // cause when the holder is rebound.
        if (rv_audio_folders.onFlingListener == null) {
            snapHelper.attachToRecyclerView(rv_audio_folders)
        }
        // Nested scrolling is turned off, so this inner row does not pass its scroll on to the
        // outer list.
        rv_audio_folders.isNestedScrollingEnabled = false
        cv_all_folder_click.setOnClickListener {
            Analytics.logEvent("all_folder_click")
            Analytics.logInfo()
            val mainFragment =
                (itemViewGroup.context as MainActivity).mainFragment
            if (mainFragment != null) {
                mainFragment.binding?.progressOverlay?.visibility = View.VISIBLE
                mainFragment.runWhenAttached(MainFragmentAction(
                        mainFragment,
                        1
                    )
                )
            }
        }

        // A null podcasts list throws NullPointerException through !! and leaves the adapter
        // without data.
        audioFolderAdapter.setListDate(model.podcasts!!)
    }
}
