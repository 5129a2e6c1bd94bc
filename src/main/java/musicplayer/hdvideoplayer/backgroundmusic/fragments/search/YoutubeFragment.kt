/*
 * Shows the YouTube home page in a WebView when a network connection is reported, or a no-internet
 * panel when none is, and sets up a one-column list backed by a YoutubeSearchAdapter. Four
 * YoutubeObserver instances, given codes 0 to 3, watch the shared view model's searchText,
 * videoDetails and videoRequest and the host MainActivity's mainFragment nowPlaying. startVideo
 * turns a VideoResponse into a one-item playlist for the main fragment and shows the player after
 * a delay. onResume attaches the WebView's key listener and client, onPause stops loading, and
 * onDestroy destroys the WebView and passes an empty string to searchText.k.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.search

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.fragment_youtube.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.WebViewKeyListener
import logging.Logger
import models.MediaItem
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.YoutubeSearchAdapter
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.VideoResponse
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.MainViewModel
import youtube.YoutubeObserver
import youtube.YoutubeWebViewClient

class YoutubeFragment : Fragment() {

    private var lastQuery: String? = null
    private val viewModel: MainViewModel by sharedViewModel()
    private var loadState = 0
    private var pendingCount = 0
    private var lastClickTime: Long = 0
    /**
     * Reused by startVideo, which clears it and refills it, so it holds at most one item when
     * handed to setPlaylist.
     */
    private var videoItems = arrayListOf<MediaItem>()
    private val homeUrl = "https://www.youtube.com"
    private var spanCount = 1

    lateinit var adapter: YoutubeSearchAdapter


    @SuppressLint("SetJavaScriptEnabled", "WrongConstant", "LogNotTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript is turned on before loadUrl below, so the first page load already runs with
        // it.
        webView?.settings?.javaScriptEnabled = true
        adapter = YoutubeSearchAdapter()

        val context = webView.context

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Checked only once, at view creation; with no active network this is null, so isConnected
        // is false and the WebView stays hidden.
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
        if (isConnected) {
            webView?.loadUrl(homeUrl)
            ll_no_internet?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
        } else {
            ll_no_internet?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
        }

        val layoutManager = GridLayoutManager(this.context, 1, GridLayoutManager.VERTICAL, false)
        // Returns 1 for every position; with a span count of 1, each item fills a full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        rv_youtubeSearch?.layoutManager = layoutManager
        rv_youtubeSearch?.adapter = adapter
        // All observers are tied to viewLifecycleOwner, so they stop with the view. The casts
        // below assume the host activity is MainActivity, and any other host would throw
        // ClassCastException.
        viewModel.searchText.observe(viewLifecycleOwner, YoutubeObserver(this, 0))

        (rv_youtubeSearch.context as MainActivity).mainFragment?.nowPlaying?.observe(
            viewLifecycleOwner,
            YoutubeObserver(this, 1)
        )

        viewModel.videoDetails.observe(viewLifecycleOwner, YoutubeObserver(this, 2))
        viewModel.videoRequest.observe(viewLifecycleOwner, YoutubeObserver(this, 3))
    }


    private var initialDelay: Int = 1000
    private var fallbackDelay: Int = 3000

    /**
     * A null videoObject leaves the list empty, and an empty playlist is still passed with index
     * 0. The try only covers code that runs right away, not the body of the launched coroutine.
     */
    fun startVideo(videoObject: VideoResponse?, videoURL: String?) {
        try {
            videoItems.clear()
            videoObject?.let {
                videoItems.add(
                    MediaItem(
                        title = videoObject.title,
                        artist = videoObject.author_name,
                        path = videoURL,
                        isLocal = false,
                        type = "youtube"
                    )
                )
            }
            // lifecycleScope cancels this coroutine, including the delay, if the fragment is
            // destroyed first. A missing webView skips the whole step.
            lifecycleScope.launch(Dispatchers.Main) {
                if (webView?.context != null) {
                    (webView?.context as MainActivity).mainFragment?.setPlaylist(videoItems, 0)
                    // Give the player time to start before showing it
                    delay(1500)
                    // After the 1500 ms wait, the activity may be gone or finishing, so the player
                    // is shown only while it is still active.
                    if (activity != null && !activity?.isFinishing!!) {
                        (webView?.context as MainActivity).mainFragment?.showPlayer()
                    }
                }
            }
            Handler(Looper.getMainLooper()).postDelayed({

            }, 1000);

        } catch (ex: Exception) {
            Logger.log("Ex-startVideo: $ex")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This layout supplies webView, rv_youtubeSearch and ll_no_internet, which are reached
        // through the synthetic import.
        val root: View = (inflater.inflate(R.layout.fragment_youtube, container, false))
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed here and not in onDestroyView, so the WebView is released only when the
        // fragment itself ends.
        webView?.destroy()
        viewModel.searchText.k("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Logger.log("checkCallingwebview")
        webView?.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        webView?.setFocusableInTouchMode(true);
        webView?.requestFocus();
        // A new listener and client, each bound to this fragment, are set on every resume.
        webView?.setOnKeyListener(WebViewKeyListener(this))
        webView?.webViewClient = YoutubeWebViewClient(this)
    }

}
