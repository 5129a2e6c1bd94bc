/*
 * Shows the home screen as one vertical list. onCreateView inflates the layout. onViewCreated
 * gives rv_home a one-column grid, a 500 ms fade-in and a fresh HomeMainMediaAdapter, then
 * observes the view model's listItems through HomeMainMediaAdapterHolder for as long as the view
 * exists. updateDeviceAudioList reaches into the device audio row's own adapter. refreshContent
 * and refreshItem ask the view model to load the library again, so new data comes back through
 * that same observer. mediaAdapter is lateinit and is only assigned in onViewCreated.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityLazyProvider
import app.library.MainViewModel
import app.model2.AdResponse
import app.ui.SingleSpanSizeLookup
import app.viewmodel.LazyViewModelInitializer
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioRVHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.HomeMainMediaAdapter
import callbacks.HomeMainMediaAdapterHolder
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment

class HomeFragment : Fragment() {
    /**
     * LazyThreadSafetyMode.NONE means no locking, so read this only from the main thread. The
     * model is first built when onViewCreated calls mainViewModel().
     */
    val viewModel: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 7, ActivityLazyProvider(this, 9))
    ) as Lazy<MainViewModel>

    val sectionItems= ArrayList<AdResponse>()

    // The library screens opened from the home sections, while they are shown
    var allTracksFragment: AllTracksClickFragment? = null
    var playlistFragment: PlayListFragment? = null
    var folderFragment: FolderFragment? = null
    var albumFragment: AlbumFragment? = null
    var artistFragment: ArtistFragment? = null
   /**
    * Reading this before onViewCreated throws UninitializedPropertyAccessException. Every new view
    * replaces it with a new adapter.
    */
   lateinit var mediaAdapter: HomeMainMediaAdapter

    var isRefreshing = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mediaAdapter= HomeMainMediaAdapter()

       // Animation load
        val gridLayoutManager= GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
        val homeLayoutAnimator = SingleSpanSizeLookup()
        val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        fadeIn.duration = 500// set duration
        // With one span, each item takes a full row.
        gridLayoutManager.spanSizeLookup=homeLayoutAnimator
        view.findViewById<RecyclerView>(R.id.rv_home)?.layoutManager = gridLayoutManager
        view.findViewById<RecyclerView>(R.id.rv_home).animation = fadeIn
        view.findViewById<RecyclerView>(R.id.rv_home)?.adapter = mediaAdapter
        view.findViewById<RecyclerView>(R.id.rv_home)?.isNestedScrollingEnabled = false
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // recreated view never leaves two of them attached.
        mainViewModel().listItems.observe(viewLifecycleOwner, HomeMainMediaAdapterHolder(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Passes the value to the adapter of the device audio section
     */
    fun updateDeviceAudioList( v: Int) {
        // requireView() throws IllegalStateException if this is called while the fragment has no
        // view.
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_home)

        // The device audio section is at position 0 or 1
        val viewHolder = when {
            rv.findViewHolderForAdapterPosition(0) is DeviceAudioRVHolder ->
                rv.findViewHolderForAdapterPosition(0)

            rv.findViewHolderForAdapterPosition(1) is DeviceAudioRVHolder ->
                rv.findViewHolderForAdapterPosition(1)

            else -> return
        }

        // Cast to the DeviceAudioRVHolder class
        val deviceAudioRVHolder = viewHolder as DeviceAudioRVHolder
       // This cast cannot fail, because both branches above checked the type first.
       deviceAudioRVHolder.deviceAudioAdapter.updateList(v)
    }

    fun mainViewModel(): MainViewModel = viewModel

    /**
     * Loads the device's library again; the sections follow through listItems.
     */
    fun refreshContent() {
        // The load is skipped when the fragment is detached or its host is not an
        // AppCompatActivity.
        val activity = activity as? AppCompatActivity ?: return
        viewModel.loadLibrary(activity)
    }

    /**
     * A track of the device audio section changed (renamed or deleted): the library is read again.
     */
    fun refreshItem(position: Int) {
        // The whole library is reloaded, whatever the position. It inherits refreshContent's
        // silent return when detached.
        refreshContent()
    }
}
