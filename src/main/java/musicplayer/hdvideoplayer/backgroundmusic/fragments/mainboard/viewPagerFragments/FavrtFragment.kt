/*
 * Lists the tracks marked as favourite. onCreateView inflates fragment_favrt. onViewCreated puts a
 * one-column grid and the adapter on rv_fvrt_audio, then watches the DAO's getByFavourite(true)
 * query through FavrtAudioObserver while the view lives. The view model is fetched lazily, with
 * the hosting activity passed as its store owner.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.viewPagerFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewmodel.MainViewModel
import observers.FavrtAudioObserver
import listeners.FavrtClickListener
import core.ViewModelLoader
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.FRMItemAdapter
import lazyutil.LazyProvider

class FavrtFragment : Fragment() {

    /**
     * The owner lambda casts activity. If this is first read while the fragment is detached, that
     * cast of null throws.
     */
    private val viewModel: MainViewModel by LazyProvider.createLazy {
        ViewModelLoader.getViewModel(this, MainViewModel::class, null, { activity as ViewModelStoreOwner }, null)
    }
    /**
     * Created once per fragment instance, so it is reused when the view is rebuilt.
     */
    private val favrtAdapter = FRMItemAdapter()

     companion object {
         const val DEFAULT_POSITION = 0
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup the RecyclerView
        val gridLayoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
        // Every position spans the one column, so each item fills a whole row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_fvrt_audio)?.layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_fvrt_audio)?.adapter = favrtAdapter
        // This query's result is observed below with viewLifecycleOwner, so its observer is
        // removed when the view is destroyed.
        val fvrtListLiveData = viewModel.repository.audioDao.getByFavourite(true)
        fvrtListLiveData.observe(viewLifecycleOwner, FavrtAudioObserver(this))
        // The listener is set on the RecyclerView as a whole, not on single rows.
        requireView().findViewById<RecyclerView>(R.id.rv_fvrt_audio)?.setOnClickListener(FavrtClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favrt, container, false)
    }



}
