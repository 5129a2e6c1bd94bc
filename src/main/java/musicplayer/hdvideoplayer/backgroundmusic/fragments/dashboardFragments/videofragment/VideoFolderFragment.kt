/*
 * Shows video folders in a two-column grid, with a progress bar that stays up until the first
 * folder list arrives. `onCreateView` packs the root, the folder container, the progress bar and
 * the recycler view into a `MultiTypeHelper`, throwing if any of them is missing. `onViewCreated`
 * reads these views back from its `target`, `extra` and `config` fields. The folder list, theme
 * and sleep-timer `LiveData` all drive the single adapter, and tapping a folder stores its path in
 * the view model before running a menu action.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.VideosByFolderAdapter

import app.support.MultiTypeHelper

import app.tasks2.FolderSpanSizeLookup

import app.ui.OnViewIndexListener
import app.ui.RecyclerTouchListener
import app.ui.runWhenAttached
import app.activity.ActivityLazyProvider
import app.dispatch.MenuActionHandler
import app.model2.FolderGroup
import app.viewmodel.LazyViewModelInitializer

import app.library.MainViewModel

class VideoFolderFragment : Fragment() {

    private var binding: MultiTypeHelper? = null

    var viewMode :Int =1
    private val viewModel: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelInitializer(this, 12, ActivityLazyProvider(this, 12))
    ) as Lazy<MainViewModel>
    private var folderId: Long = 0
    /**
     * Created once per fragment instance rather than per view, so the same adapter is reattached
     * if the view is recreated.
     */
    val adapter = VideosByFolderAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_videos_by_folder, container, false)
        // `id` tracks the view being looked up, so the exception names the first missing one.
        var id = R.id.clVideoByFolder
        val folderRoot = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
        if (folderRoot != null) {
            id = R.id.pbVideosByFolder
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, id)
            if (progressBar != null) {
                id = R.id.rvVideosByFolder
                val rvVideosByFolder = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                if (rvVideosByFolder != null) {
                    // `onViewCreated` expects `target`, `extra` and `config` to hold the
                    // container, progress bar and recycler view. A non-null value of another type
                    // makes those casts throw `ClassCastException`.
                    binding = MultiTypeHelper(8, rootView as ConstraintLayout, folderRoot, progressBar, rvVideosByFolder)
                    return rootView
                }
            }
        }
        val missingId: String = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A theme change redraws every row.
        viewModel.themeData.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        val gridLayoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)

        // Two spans per row. The lookup decides per position how many columns an item takes, so
        // some rows can span the full width.
        gridLayoutManager.spanSizeLookup = FolderSpanSizeLookup(this@VideoFolderFragment)

        // These are nullable casts, so a null binding yields null views and the calls below are
        // skipped.
        val folderRoot = binding?.target as ConstraintLayout?
        val progressBar = binding?.extra as ProgressBar?
        val recyclerView = binding?.config as RecyclerView?

        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter

        viewModel.videoFoldersData.observe(viewLifecycleOwner) { folders ->
            progressBar?.visibility = View.GONE
            folderRoot?.visibility = View.VISIBLE
            // Falls back to theme 0 when no theme has been emitted yet.
            adapter.setListDate(folders, viewModel.themeData.value ?: 0, viewModel.isPremium)
        }
        viewModel.sleepTimer.observe(viewLifecycleOwner) {
            // Sleep-timer changes rebind all rows.
            adapter.notifyDataSetChanged()
        }

        // A tap on a folder opens its videos: the list screen keeps the videos whose folder is
        // the view model's last search text.
        recyclerView?.addOnItemTouchListener(
            RecyclerTouchListener(requireContext(), recyclerView, object : OnViewIndexListener {
                override fun onSelected(view: View, index: Int) {
                    // `getOrNull` ignores taps on positions outside the current list, such as -1
                    // or a stale index. Rows whose data is not a `FolderGroup` are ignored.
                    val folder = adapter.list.getOrNull(index)?.dataList as? FolderGroup ?: return
                    viewModel.lastSearchText = folder.folderPath
                    // The path is stored before the action runs, so the screen it opens can read
                    // it.
                    runWhenAttached { MenuActionHandler(14).invoke(it) }
                }
            })
        )

    }

}
