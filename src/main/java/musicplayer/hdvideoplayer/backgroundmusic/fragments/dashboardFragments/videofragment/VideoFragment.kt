/*
 * Shows a list of videos in a fast-scrolling grid and keeps it sorted. onCreateView builds the
 * view by hand from required child views and stores them in binding. onViewCreated then restores
 * the saved sort type and direction from the repository preferences, attaches a one-column
 * GridLayoutManager and the adapter to the list, and observes the view model's songs and theme
 * data for the view's lifetime. applySort saves a new choice, reorders videos in place and hands
 * the follow-up work to VideoListUpdater on the main thread, while other steps run through
 * runWhenAttached with a numbered VideoFragmentCallback.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment

import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings

import app.viewmodel.LazyViewModelInitializer

import app.library.MainViewModel

import musicplayer.hdvideoplayer.backgroundmusic.R
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b

import app.ui.runWhenAttached

import app.legacy.AvatarBinding


import java.util.ArrayList
import java.util.Collections


import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceVideosAdapter
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout

import app.callbacks.SortComparator
import app.callbacks.DispatchFunction2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.tasks2.VideoFragmentCallback
import app.tasks2.DefaultSpanSizeLookup
import app.tasks2.VideoListUpdater

import app.core.AppComponent

import app.support.MultiTypeHelper
import androidx.navigation.internal.c


class VideoFragment : Fragment() {

    /**
     * The value is built on the first read of viewModel. LazyThreadSafetyMode.NONE takes no lock,
     * so first reads from several threads at once could build the value more than once.
     */
    val viewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 13, ActivityLazyProvider(this, 15)))
    val adapter = DeviceVideosAdapter()
    /**
     * applySort sorts this list in place and never replaces it, so the same list object holds the
     * new order.
     */
    var videos = ArrayList<Any?>()
    /**
     * This is set only after onCreateView finds every required child view, and is null before
     * that. For that reason onViewCreated reads it through safe calls.
     */
    var binding : AvatarBinding? = null
    /**
     * The handler is bound to the main looper and set to null in onDestroy.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * This starts false and can only change to true, in applySort, and then only while the view
     * model reports it is not loading. Nothing in this class sets it back to false.
     */
    var hasLoaded = false

    val viewModel: MainViewModel
        get() = viewModelLazy.value as MainViewModel

    /**
     * These defaults (type 2, ascending) hold only until onViewCreated overwrites both values from
     * preferences.
     */
    var sortBy = 2
    var sortAscending = true

    /**
     * Writes both preferences first, then updates the fields, then sorts. For each sort type,
     * ascending picks the reversed comparator and descending the plain one. Each branch passes its
     * own number (0 to 7) to VideoListUpdater on the main thread. Type 1 sorts nothing here
     * and only launches the coroutine. Any other type stores the values but neither sorts nor
     * launches.
     */
    fun applySort(sortType: Int, ascending: Boolean) {
        // If sorting throws after the two puts, the stored choice and the fields are already
        // updated and the catch swallows the error. If putInt itself throws, neither the
        // preferences nor the fields change.
        try {
            viewModel.repository.preferences.putInt("videoSortBy", sortType)
            viewModel.repository.preferences.putBoolean("sortVideoOrder", ascending)
            sortBy = sortType
            sortAscending = ascending
            // VideoListUpdater numbers by sort type, with descending first and ascending second:
            // type 0 passes 0 and 1, type 1 passes 2 and 3, type 2 passes 6 and 7, and type 3
            // passes 4 and 5.
            when (sortType) {
                0 -> {
                    if (!ascending) {
                        Collections.sort(videos, SortComparator(DispatchFunction2(17), 16))
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(0, this@VideoFragment).update() }
                    } else {
                        // Collections.sort is stable, and a reversed comparator still returns 0
                        // for ties. So videos with equal keys keep their previous relative order
                        // in either direction.
                        Collections.sort(
                            videos,
                            Collections.reverseOrder(SortComparator(DispatchFunction2(19), 11))
                        )
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(1, this@VideoFragment).update() }
                    }
                }
                1 -> {
                    if (!ascending) {
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(2, this@VideoFragment).update() }
                    } else {
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(3, this@VideoFragment).update() }
                    }
                }
                2 -> {
                    if (!ascending) {
                        Collections.sort(videos, SortComparator(DispatchFunction2(16), 14))
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(6, this@VideoFragment).update() }
                    } else {
                        Collections.sort(
                            videos,
                            Collections.reverseOrder(SortComparator(DispatchFunction2(18), 15))
                        )
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(7, this@VideoFragment).update() }
                    }
                }
                3 -> {
                    if (!ascending) {
                        Collections.sort(videos, SortComparator(DispatchFunction2(14), 12))
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(4, this@VideoFragment).update() }
                    } else {
                        Collections.sort(
                            videos,
                            Collections.reverseOrder(SortComparator(DispatchFunction2(15), 13))
                        )
                        lifecycleScope.launch(Dispatchers.Main) { VideoListUpdater(5, this@VideoFragment).update() }
                    }
                }
            }

            // This is a nested check, so the flag only flips once loading has finished. A second
            // call while it is already true leaves it as it is.
            if (!viewModel.isLoading)
                if (!hasLoaded) {
                    hasLoaded = true
                }
        } catch (e: Exception) {
            e.toString()
            AppComponent.log()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558631, container, false)
        // missingId always holds the id currently being looked up. When a lookup returns null,
        // return@bind leaves the labelled block, and the code after it reports exactly that id.
        var missingId = 2131362247
        run bind@{
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362797
            // This lookup only checks that the view is present and keeps no result, but a missing
            // view still aborts the bind.
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = 2131363384
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@bind
            missingId = 2131363387
            val includeView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            // The include's view is passed as both of the first two view arguments. onViewCreated
            // later reads it back as target, to attach the click listener, and as payload, to hand
            // it to the songs observer.
            val includeBinding = MultiTypeHelper(11, includeView, includeView, null, null)
            missingId = 2131363566
            val recyclerView = ViewBindings.findChildViewById<FastScrollRecyclerView>(view, missingId) ?: return@bind
            missingId = 2131363708
            ViewBindings.findChildViewById<SpringBackLayout>(view, missingId) ?: return@bind
            missingId = R.id.textView
            val textView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            val root = view as ConstraintLayout
            binding = AvatarBinding(root, layout, progressBar, includeBinding, recyclerView, textView, 4)
            return root
        }
        // This is reached only when a lookup fails. getResourceName turns the numeric id into its
        // resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler = null
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first.
        this.runWhenAttached(VideoFragmentCallback(this, 3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The values are read back here, so the last choice saved by applySort survives recreation
        // of the view.
        sortBy = viewModel.repository.preferences.getInt("videoSortBy")
        sortAscending =
            viewModel.repository.preferences.getBoolean("sortVideoOrder")

        // The grid has one span per row. The span lookup is assigned before the layout manager is
        // attached to the list.
        val layoutManager = GridLayoutManager(activity, 1)
        val defaultSpanSizeLookup = DefaultSpanSizeLookup()
        val recyclerView = binding?.recyclerView as FastScrollRecyclerView?
        val buttonPlay = (binding?.includeLayout as MultiTypeHelper?)?.target as View?
        layoutManager.spanSizeLookup = defaultSpanSizeLookup
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The click is routed through runWhenAttached, so the callback is not invoked directly
        // from the listener.
        buttonPlay?.setOnClickListener { runWhenAttached(VideoFragmentCallback(this, 0)) }

        this.runWhenAttached(VideoFragmentCallback(this, 1))

        // These views are captured once and passed to the songs observer. Because the observer is
        // tied to viewLifecycleOwner, it receives updates only while the view is at least started
        // and is removed when the view is destroyed.
        val tak = binding?.layout as ConstraintLayout?
        val textView = binding?.textView as TextView?
        val progressBar = binding?.progressBar as ProgressBar?
        val text = (binding?.includeLayout as MultiTypeHelper?)?.payload as ConstraintLayout?

        viewModel.songsData.observe(
            viewLifecycleOwner,
            LiveDataObserver2(c(this, tak, textView, text, progressBar, 4), 10)
        )

        // This observer uses the same view lifecycle owner, so it is removed together with the
        // songs observer.
        viewModel.themeData.observe(
            viewLifecycleOwner,
            LiveDataObserver2(b(24, binding?.recyclerView as FastScrollRecyclerView?, this), 10)
        )


    }

}
