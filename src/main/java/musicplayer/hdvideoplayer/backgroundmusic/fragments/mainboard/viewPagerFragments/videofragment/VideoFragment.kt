/*
 * Shows the device video list in a one-column RecyclerView and re-sorts it on request.
 * onCreateView inflates the layout. onViewCreated attaches a grid layout manager and the adapter,
 * then observes MainViewModel.videos with a FavrtAudioObserver bound to this fragment.
 * sortArrayList records the chosen key and direction, sorts videoList in place by name, size, date
 * or title, and hands that same list to the adapter through a coroutine on the main dispatcher.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.viewPagerFragments.videofragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import viewmodel.MainViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import observer.FavrtAudioObserver

import analytics.Analytics

import model.VideoModel

import java.util.ArrayList
import java.util.Collections

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.DeviceVideosAdapter

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VideoFragment : Fragment() {

    companion object {
        /**
         * Matches the key 0 branch of sortArrayList, which compares name.
         */
        const val SORT_BY_NAME = 0
    }

    /**
     * sharedViewModel scopes MainViewModel to the host activity, so sibling fragments see the same
     * videos LiveData.
     */
    private val viewModel by sharedViewModel<MainViewModel>()

    /**
     * Created with the fragment rather than with the view, so the same adapter instance is
     * reattached whenever the view is recreated.
     */
    private val adapter = DeviceVideosAdapter()
    private var videoList = ArrayList<VideoModel>()

    /**
     * Holds the last key and direction passed to sortArrayList; the defaults, 2 and true, mean
     * date in reverse order.
     */
    private var sortType = 2
    private  var sortDescending = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val mLayoutManager =
            GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
        // A span count of 1 and a span size of 1 for every position give each item a full row, so
        // the grid behaves as a vertical list.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        // this.view is already the layout inflated in onCreateView; the safe calls leave the list
        // unset if rv_general is absent.
        this.view?.findViewById<RecyclerView>(R.id.rv_general)?.layoutManager = mLayoutManager
        this.view?.findViewById<RecyclerView>(R.id.rv_general)?.adapter = adapter

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // when the fragment is.
        viewModel.videos.observe(viewLifecycleOwner, FavrtAudioObserver(this))

    }


    // sortOrder true sorts in reverse order; the list is handed to the adapter on the main thread
    fun sortArrayList(sortBy: Int, sortOrder: Boolean) {
        try {
            // Stored before the when, so an unknown key such as 7 still updates sortType and
            // sortDescending before the else branch returns.
            sortType = sortBy
            sortDescending = sortOrder
            when (sortBy) {
                0 -> if (sortOrder) {
                    // compareTo with ignoreCase true makes "Clip" and "clip" compare equal, and
                    // reverseOrder flips the comparator so Z comes before A. A null name throws
                    // here and is caught below.
                    Collections.sort(videoList, Collections.reverseOrder { lhs, rhs ->
                        lhs.name!!.compareTo(
                            rhs.name!!, true
                        )
                    })
                    // The outer IO coroutine only starts the inner one, so setListDate runs on the
                    // main thread after this method has returned.
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.setListDate(videoList)
                        }
                    }

                } else {
                    Collections.sort(videoList) { lhs, rhs ->
                        lhs.name!!.compareTo(
                            rhs.name!!, true
                        )
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.setListDate(videoList)
                        }
                    }

                }
                1 -> if (!sortOrder) {

                    // Unlike the other keys, the size sort runs inside the main-thread coroutine.
                    // It therefore happens after return, and a null size there is not caught by
                    // this try.
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Collections.sort(videoList) { a, b ->
                                a.size!!.toInt().compareTo(b.size!!.toInt())
                            }
                            // Logs each size in its new order before the adapter is updated.
                            for (i in videoList) {
                                Analytics.log("helloA- " + i.size)

                            }
                            adapter.setListDate(videoList)
                        }
                    }

                } else {
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Collections.sort(videoList, Collections.reverseOrder { a, b ->
                                a.size!!.toInt().compareTo(b.size!!.toInt())
                            })
                            for (i in videoList) {
                                Analytics.log("helloD- " + i.size)

                            }
                            adapter.setListDate(videoList)
                        }
                    }

                }

                2 -> if (!sortOrder) {
                    // date is compared as text, ignoring case, so the order follows characters,
                    // not numeric value: "9" sorts after "10".
                    Collections.sort(videoList) { lhs, rhs ->
                        lhs.date!!.compareTo(
                            rhs.date!!, true
                        )
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.setListDate(videoList)
                        }
                    }

                } else {
                    Collections.sort(videoList, Collections.reverseOrder { lhs, rhs ->
                        lhs.date!!.compareTo(
                            rhs.date!!, true
                        )
                    })
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.setListDate(videoList)
                        }
                    }

                }
                3 -> if (!sortOrder) {
                    Collections.sort(videoList) { lhs, rhs ->
                        lhs.title!!.compareTo(
                            rhs.title!!, true
                        )
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.setListDate(videoList)
                        }
                    }

                } else {
                    Collections.sort(videoList, Collections.reverseOrder { lhs, rhs ->
                        lhs.title!!.compareTo(
                            rhs.title!!, true
                        )
                    })
                    GlobalScope.launch(Dispatchers.IO) {
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.setListDate(videoList)
                        }
                    }

                }
                else -> return
            }
        } catch (ex: Exception) {
            // Catches failures from the synchronous sorts in keys 0, 2 and 3.
            Analytics.log("exSortArrayArtist- $ex")
        }
    }

}
