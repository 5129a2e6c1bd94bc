/*
 * Binds the songs section of the home list: a horizontal, single-row RecyclerView driven by
 * MainAudioAdapter, plus a "see all" button. setData records the theme value, sets up the layout
 * and snapping, and passes both model.songs and the theme to the adapter. The button logs
 * analytics and sends action 5 to the main fragment through runWhenAttached, without showing the
 * progress overlay.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.holders

import analytics.Analytics
import app.ui.runWhenAttached
import app.main.callbacks.MainFragmentAction
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.core.AppComponent
import app.model2.AdResponse
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.subAdapters.MainAudioAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import app.ui.CenterSnapHelper

class HomeAudioHolder(private var itemViewGroup: View) :
    RecyclerView.ViewHolder(itemViewGroup) {
    val rv_device_videos = itemViewGroup.findViewById<RecyclerView>(R.id.rv_device_videos)
    val cv_all_audio_click = itemViewGroup.findViewById<ConstraintLayout>(R.id.cv_all_audio_click)
    val deviceAudioAdapter = MainAudioAdapter()
    /**
     * Starts at 1 and is overwritten on every setData; the value is only passed on to the adapter.
     */
    var selectedTheme :Int = 1

    fun setData(model: AdResponse,selectedTheme :Int) {
        this.selectedTheme=selectedTheme
        // A fresh one-span horizontal grid is set on each bind and replaces the previous layout
        // manager.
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
        rv_device_videos?.adapter = deviceAudioAdapter
        var snapHelper: SnapHelper = CenterSnapHelper()
        // Only the first bind attaches the snap helper, because attaching again while a fling
        // listener exists would throw.
        if (rv_device_videos.onFlingListener == null) {
            snapHelper.attachToRecyclerView(rv_device_videos)
        }
        rv_device_videos.isNestedScrollingEnabled = false
        cv_all_audio_click.setOnClickListener {
            Analytics.logEvent("all_audios_click")
            Analytics.logInfo()
            val mainFragment =
                (itemViewGroup.context as MainActivity).mainFragment
            if (mainFragment != null) {
                mainFragment.runWhenAttached(MainFragmentAction(mainFragment, 5))
            }
        }

        // The theme goes along with the songs, and a null songs list throws through !!.
        deviceAudioAdapter.setListDate(model.songs!!,selectedTheme)
    }
}
