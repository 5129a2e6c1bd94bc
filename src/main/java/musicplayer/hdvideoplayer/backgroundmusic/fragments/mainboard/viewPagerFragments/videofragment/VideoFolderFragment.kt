/*
 * Shows the video folders in a three-column grid fed by the activity-shared MainViewModel's
 * videoFolders data, observed through a FavrtAudioObserver built with this fragment. Tapping a
 * folder stores its displayed name in the view model, then shows the host fragment's viewSearch
 * container and adds a VideoPagerAdapter fragment into it under the tag "SubVideos".
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.viewPagerFragments.videofragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.VideosByFolderAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import observers.FavrtAudioObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pager.VideoPagerAdapter
import utils.FragmentUtils
import utils.RecyclerItemClickListener
import viewmodel.MainViewModel

class VideoFolderFragment : Fragment() {
    private var selectedId: Long = 0
    /**
     * Koin's sharedViewModel scopes this to the activity, so selectedFolderName written here is
     * visible to other fragments using the same model.
     */
    private val viewModel: MainViewModel by sharedViewModel()
    private val adapter = VideosByFolderAdapter()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_folder_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gridLayoutManager = GridLayoutManager(
            requireContext(),
            3,
            RecyclerView.VERTICAL,
            false
        )
        // With one span per item, each row holds three folders; seven folders lay out as rows of
        // 3, 3 and 1.
        gridLayoutManager.spanSizeLookup = FolderSpanSizeLookup()

        this.view?.findViewById<RecyclerView>(R.id.rv_folder)?.layoutManager = gridLayoutManager
        this.view?.findViewById<RecyclerView>(R.id.rv_folder)?.adapter = adapter

        // Bound to viewLifecycleOwner, so updates stop when this fragment's view is destroyed.
        viewModel.videoFolders.observe(
            viewLifecycleOwner,
            FavrtAudioObserver(this@VideoFolderFragment)
        )

        this.view?.findViewById<RecyclerView>(R.id.rv_folder)?.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(),
                this.view?.findViewById<RecyclerView>(R.id.rv_folder)!!,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, pos: Int) {
                        val tvFolderName: TextView? = view.findViewById(R.id.tv_folder_name)
                        // If the item has no tv_folder_name view, the text is null and the name
                        // becomes the string "null".
                        val name = tvFolderName?.text.toString()
                        // Set before the sub-fragment is added so it can read the chosen folder.
                        viewModel.selectedFolderName = name

                        val activity = view.context as MainActivity
                        val fragment = activity.hostFragment
                        // Without a host fragment, a tap only records the name.
                        if (fragment != null) {
                            // The container is made visible first, so the added fragment shows.
                            fragment.view?.findViewById<FrameLayout>(R.id.viewSearch)?.visibility = View.VISIBLE
                            FragmentUtils.addFragment(
                                fragment.requireActivity() as BaseActivity,
                                R.id.viewSearch,
                                VideoPagerAdapter(), false, false,
                                "SubVideos"
                            )
                        }

                    }

                    // Long presses are ignored.
                    override fun onLongItemClick(view: View, pos: Int) {
                    }
                })
        )
    }

    // Gives every item in the folder grid a single span.
    class FolderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

}
