/*
 * Hosts a two-page header (a tab strip bound to a pager) and a sort panel for the video section.
 * The panel shows only while the fragment's view chain is really on screen and `ready` holds,
 * meaning the view model is neither in list view nor shuffled. `onCreateView` builds a
 * `HeaderBinding` from the required child views, and `onViewCreated` then restores the saved sort
 * settings and wires up the tabs, pager, click listeners and theme observer. `updateVisibility`
 * runs on resume, on theme changes and from `refreshSortPanel`, and it also dismisses any open
 * sort dialog when the panel is hidden. `update` re-sorts the child video fragment and the
 * activity's "SubVideos" fragment on the main thread.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import analytics.Analytics

import app.binding.HeaderBinding

import app.listeners.DismissClickListener

import com.google.android.material.tabs.TabLayout

import app.config.LambdaWrapper
import app.ui.FixedPagerAdapter

import dialogs.AdCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager

import app.tasks2.ContainerActionRunnable
import app.tasks2.ContainerResetCallback
import app.tasks2.PageChangeListener
import app.tasks2.VideoClickListener
import app.tasks2.VideoListFragment
import app.tasks2.ViewPagerTabListener

import app.library.MainViewModel

class ContainerFragment : Fragment() {

    /**
     * Set in `onViewCreated` from the `video_fragment_container` child slot; it stays null if that
     * slot holds another fragment type.
     */
    var videoFragment: VideoFragment? = null
    /**
     * Looked up again by the tag "SubVideos" from the activity's fragment manager on every
     * `update` call, so it reflects the current back stack.
     */
    var subVideosFragment: VideoListFragment? = null

    /**
     * Kept so that `showSortDialog` does not open a second dialog while one is showing, and so
     * that `updateVisibility` can dismiss it.
     */
    private var sortDialog: Dialog? = null

    var binding: HeaderBinding? = null
    /**
     * This view model is scoped to the activity. `requireActivity` throws if it is first read
     * before attach. `LazyThreadSafetyMode.NONE` assumes main-thread access only.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    /**
     * These defaults are overwritten from prefs in `onViewCreated`.
     */
    var sortBy = 2
    var sortOrder = true
    private var selectedTab = -1
    /**
     * `index` and `path` are not read. Each fragment is re-sorted with its own sort field and
     * direction, not with this fragment's `sortBy`/`sortOrder`.
     */
    fun update(index: Int, path: String) {
        val fragment1 = activity?.supportFragmentManager?.findFragmentByTag("SubVideos")
        subVideosFragment = fragment1 as? VideoListFragment
        videoFragment?.let {
            // Launched in the child's own `lifecycleScope`, so the sort is cancelled if that
            // fragment is destroyed first.
            it.lifecycleScope.launch(Dispatchers.Main) { it.applySort(it.sortBy, it.sortAscending) }
        }
        subVideosFragment?.let {
            Analytics.logInfo()
            it.lifecycleScope.launch(Dispatchers.Main) { it.sortVideos(it.sortBy, it.sortAscending) }
        }
    }

    /**
     * True only when both flags are false. For example, `isListView = true` gives false, which
     * hides the sort panel.
     */
    val ready
        get() = !viewModel.isListView && !viewModel.isShuffled

    // Visible only if this fragment's view and every ancestor view are VISIBLE
    val isReallyVisible: Boolean
        get() {
            // The loop climbs parent by parent while each view is `VISIBLE`. Reaching a parent
            // that is not a `View` (the window root) returns true. Any `INVISIBLE` or `GONE` view
            // ends the loop and returns false, as does a null `view` before creation or after
            // destruction.
            var currentView: View = view ?: return false
            while (currentView.visibility == View.VISIBLE) {
                currentView =
                    if (currentView.parent is View) currentView.parent as View else return true
            }
            return false
        }

    fun refreshSortPanel() {
        updateVisibility()
        // The runnable is posted so it runs after the current layout pass, and only when the panel
        // was just allowed to show.
        if (this.isReallyVisible && this.ready) {
            binding?.root?.post(ContainerActionRunnable(this, 0))
        }
    }

    fun postRefresh() {
        view?.post(ContainerActionRunnable(this, 1))
    }

    fun showSortDialog() {
        if (!this.isReallyVisible) return
        if (!this.ready) return
        // Returns if the binding is null. Only page 0, which is titled "folder" in
        // `onViewCreated`, can open the sort dialog.
        val i: Int = binding?.viewPager?.getCurrentItem() ?: return
        if (i != 0) return
        val appCompatActivity = activity as? AppCompatActivity ?: return
        // This guard prevents stacking a second dialog on one that is already showing.
        if (sortDialog != null && sortDialog!!.isShowing) return
        sortDialog = AdCallback.show(
            appCompatActivity,
            ContainerResetCallback(this, 0),
            LambdaWrapper(null, 8),
            ContainerResetCallback(this, 1)
        )
    }

    fun updateVisibility() {
        // With no binding (before `onCreateView` or after the view is gone), nothing is changed.
        if (binding?.sortPanel == null) return
        if (!this.isReallyVisible) {
            binding!!.sortPanel.visibility = View.GONE
            // The dialog is dismissed and dropped while hidden, so the next `showSortDialog`
            // builds a new one.
            if (sortDialog != null && sortDialog!!.isShowing) sortDialog!!.dismiss()
            sortDialog = null
        } else if (this.ready)
            binding!!.sortPanel.visibility = View.VISIBLE
        else
            binding!!.sortPanel.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(
                R.layout.container_header,
                container,
                false
            )
        // `id` always holds the view currently being looked up, so on failure the exception names
        // exactly the missing view.
        var id = R.id.iv_sort
        val ivSort = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
        if (ivSort != null) {
            id = R.id.llSort
            val llSort = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (llSort != null) {
                id = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<SmartViewPager>(rootView, id)
                if (viewPager != null) {
                    id = R.id.tf_tabs
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, id)
                    if (tabLayout != null) {
                        id = R.id.clSort
                        val sortPanel = ViewBindings.findChildViewById<View>(rootView, id)
                        if (sortPanel != null) {
                            id = R.id.tvCount
                            val tvCount = ViewBindings.findChildViewById<View>(rootView, id)
                            if (tvCount != null) {
                                val root = rootView as ConstraintLayout
                                binding = HeaderBinding(
                                    root,
                                    ivSort,
                                    llSort,
                                    viewPager,
                                    tabLayout,
                                    sortPanel,
                                    tvCount,
                                    0
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Resolves the full "package:type/entry" name for the error message.
        val missingId: String = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the last chosen sort field and direction. `sortOrder = true` maps to the
        // ascending icon below.
        sortBy = viewModel.repository.prefs.getInt("videoSortBy")
        sortOrder = viewModel.repository.prefs.getBoolean("sortVideoOrder")
        val ivSort = binding?.ivSort
        val tabs: TabLayout? = binding?.tabLayout
        val llSort = binding?.llSort
        val viewPager = binding?.viewPager

        (if (!sortOrder) ivSort?.setImageResource(R.drawable.ic_descending) else ivSort?.setImageResource(
            R.drawable.ic_ascending
        ))

        val videoContainer = childFragmentManager.findFragmentById(R.id.video_fragment_container)
        videoFragment = videoContainer as? VideoFragment

        // Add tabs
        val folderTab = tabs?.newTab()
        val vidoeTab = tabs?.newTab()
        // Add tabs of viewpager
        if (folderTab != null && tabs != null)
            tabs.addTab(folderTab, true)

        if (vidoeTab != null && tabs != null) {
            // This tab is selected only if the strip is still empty. Because the folder tab is
            // added first, normally it is not selected.
            tabs.addTab(vidoeTab, tabs.tabCount == 0)
        }

        // The pager's pages are its two child containers (folders, videos); setupWithViewPager
        // replaces the tabs added above with one tab per page.
        viewPager?.adapter = FixedPagerAdapter(2)
        tabs?.setupWithViewPager(viewPager)

        // The `!!` throws if `tabs` is null or has fewer than two tabs. With a two-page adapter,
        // `setupWithViewPager` provides tabs 0 and 1.
        tabs?.getTabAt(0)!!.setText(getString(R.string.folder))
        tabs?.getTabAt(1)!!.setText(getString(R.string.videos))

        tabs?.addOnTabSelectedListener(ViewPagerTabListener(llSort,ivSort,viewPager))

        viewPager?.addOnPageChangeListener(PageChangeListener(this))

        /*### Listener LlSort ###*/
        if (ivSort != null) ivSort.setOnClickListener(VideoClickListener(this, ivSort, 0))
        if (llSort != null) llSort.setOnClickListener(VideoClickListener(this, llSort, 1))
        /*### Listener LlSort ###*/


        viewModel.themeData.observe(viewLifecycleOwner) {
            // A theme change re-checks whether the sort panel should show.
            updateVisibility()
        }

        binding?.sortPanel?.setOnClickListener(DismissClickListener(this, 27))
        // Posted so the action runs after the view is attached and laid out.
        binding?.root?.post(ContainerActionRunnable(this, 3))
    }

}
