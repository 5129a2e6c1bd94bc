/*
 * Shows search results in a single-column vertical list. onCreateView inflates the layout and
 * looks up its banner container and RecyclerView, then bundles them into an AdReadyState.
 * onViewCreated attaches a grid layout manager and LibraryAdapter to that RecyclerView. A
 * CaseObserver then receives viewModel.searchResults for as long as the view lives.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.CaseObserver
import app.library.MainViewModel
import adholder.SingleSpanSizeLookup
import binding.AdReadyState
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.LibraryAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LibraryFragment : Fragment() {

    private val viewModel: MainViewModel by activityViewModel()
    /**
     * Created once per fragment instance, so the same adapter is reused whenever the view is
     * recreated.
     */
    val adapter = LibraryAdapter()
    private var binding: AdReadyState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_library, container, false)
        // Tracks which view is being looked up, for the error message
        var idRes = R.id.bannerRoot
        val bannerRoot = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bannerRoot)
        if (bannerRoot != null) {
            // idRes is moved forward before each lookup, so if a lookup fails the exception names
            // the view that was missing.
            idRes = R.id.libraryRecyclerView
            val libraryRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.libraryRecyclerView)
            if (libraryRecyclerView != null) {
                // The cast assumes the layout's root is a RelativeLayout; any other root type
                // throws ClassCastException.
                val root = view as RelativeLayout
                binding = AdReadyState(root, bannerRoot, libraryRecyclerView, 21)
                return root
            }
        }
        // Reached when either lookup returns null, so a layout missing one of the two required
        // views fails fast.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idRes))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Returns early only if binding is null, which cannot follow a successful onCreateView
        // because every other path there throws.
        val binding = binding ?: return
        val recyclerView: RecyclerView = binding.contentView as RecyclerView
        // Span count 1 and orientation 1 (vertical), not reversed, so the grid acts as a plain
        // vertical list.
        val gridLayoutManager = GridLayoutManager(getActivity(), 1, 1, false)
        gridLayoutManager.setSpanSizeLookup(SingleSpanSizeLookup())
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel.searchResults.observe(viewLifecycleOwner, CaseObserver(7, binding, this))
    }

}
