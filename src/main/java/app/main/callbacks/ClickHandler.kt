/*
 * Opens the album or artist detail screen inside the main fragment's frame container when a list
 * item is clicked. The constructor used fixes the mode: name before list gives album mode 0, and
 * list before name gives artist mode 1. Invoking it with the MainActivity writes the list and name
 * into the fragment's view model, creates the detail fragment, shows the container and adds the
 * fragment there.
 */
package app.main.callbacks

import android.view.View
import app.callbacks.AlbumClickFragment
import app.callbacks.ArtistClickFragment
import analytics.Analytics
import app.ui.addFragmentWithTransition
import java.util.ArrayList
import app.model2.MediaItem2
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class ClickHandler : (Any?)-> Unit { private val mode: Int; private val fragment: MainFragment;private val paths: ArrayList<MediaItem2> ; private val name : String
 constructor(fragment: MainFragment,name:String ,path:ArrayList<MediaItem2>){this.mode = 0; this.fragment = fragment; this.paths = path; this.name = name}
    constructor(fragment: MainFragment,path:ArrayList<MediaItem2>,name:String){this.mode = 1; this.fragment = fragment; this.paths = path; this.name = name}
    override fun invoke(lte: Any?){
    when(mode){
    0 -> {
        val mainActivity = lte as MainActivity
        fragment.activity
        val toll = fragment.viewModel
        // Album mode stores the list in historyItems, while artist mode stores it in recentSongs;
        // both modes put the name in lastQuery before the new fragment is created.
        toll.historyItems = paths
        toll.lastQuery = name
        fragment.albumFragment = AlbumClickFragment()
       if (fragment.binding!=null){ fragment.binding!!.frameContainer.visibility = View.VISIBLE }
        mainActivity.addFragmentWithTransition(R.id.frameContainer, fragment.albumFragment!!, false, traceMethod = "albumClick")

    }
    else -> {
        val mainActivity = lte as MainActivity
        fragment.activity
        val toll = fragment.viewModel
        toll.recentSongs = paths
        toll.lastQuery = name
        fragment.artistFragment = ArtistClickFragment()

        // Artist mode adds its fragment only when the binding and its container exist, and
        // otherwise only records a debug event; album mode adds its fragment either way.
        if (fragment.binding?.frameContainer != null) {
            if (fragment.binding!=null){
                fragment.binding!!.frameContainer.visibility = View.VISIBLE
                }
            mainActivity.addFragmentWithTransition(R.id.frameContainer, fragment.artistFragment!!, false, traceMethod = "artistClick")

        } else {
            Analytics.debug()

        }
    }}

}}
