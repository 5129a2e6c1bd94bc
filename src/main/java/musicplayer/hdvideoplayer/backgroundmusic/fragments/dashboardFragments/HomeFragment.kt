package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.viewPagerFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewmodel.MainViewModel
import models.HomeSectionItem
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioRVHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters.HomeMainMediaAdapter
import callbacks.HomeLayoutAnimator
import callbacks.HomeMainMediaAdapterHolder
import core.ViewModelLoader
import lazyutil.LazyProvider

class HomeFragment : Fragment() {
    /**
     * The owner lambda supplies the host activity, not this fragment, as the ViewModel store
     * owner.
     */
    val viewModel: MainViewModel by LazyProvider.createLazy {
        ViewModelLoader.getViewModel(this, MainViewModel::class, null, { activity as ViewModelStoreOwner }, null)
    }

    val sectionItems= ArrayList<HomeSectionItem>()
   lateinit var mediaAdapter: HomeMainMediaAdapter

    var isRefreshing = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is built each time the view is created, so it has to be assigned before it
        // is attached and observed below.
        mediaAdapter= HomeMainMediaAdapter()

       // Animation load
        val gridLayoutManager= GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
        val homeLayoutAnimator = HomeLayoutAnimator()
        val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        fadeIn.duration = 500// set duration
        // Per-item span sizes come from HomeLayoutAnimator, measured against a span count of 1.
        gridLayoutManager.spanSizeLookup=homeLayoutAnimator
        view.findViewById<RecyclerView>(R.id.rv_home)?.layoutManager = gridLayoutManager
        // Unlike the neighbouring lines this is not null-safe, so rv_home must exist in
        // fragment_home.
        view.findViewById<RecyclerView>(R.id.rv_home).animation = fadeIn
        view.findViewById<RecyclerView>(R.id.rv_home)?.adapter = mediaAdapter
        view.findViewById<RecyclerView>(R.id.rv_home)?.isNestedScrollingEnabled = false
        // Observed with the view lifecycle, so the observer is removed when the view is destroyed.
        mainViewModel().homeSections.observe(viewLifecycleOwner, HomeMainMediaAdapterHolder(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Passes the value to the adapter of the device audio section
     */
    fun updateDeviceAudioList( v: Int) {
        // Call only while the view exists, because requireView throws otherwise.
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_home)

        // The device audio section is at position 0 or 1
        val viewHolder = when {
            // Positions 0 and then 1 are tried; if neither is a DeviceAudioRVHolder, the value is
            // dropped without error.
            rv.H(0) is DeviceAudioRVHolder ->
                rv.H(0)

            rv.H(1) is DeviceAudioRVHolder ->
                rv.H(1)

            else -> return
        }

        // Cast to the DeviceAudioRVHolder class
        val deviceAudioRVHolder = viewHolder as DeviceAudioRVHolder
       deviceAudioRVHolder.deviceAudioAdapter.updateList(v)
    }

    fun mainViewModel(): MainViewModel = viewModel
}
