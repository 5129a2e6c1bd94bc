/*
 * Shows the full list of audio tracks in a fast-scroll list with sort, search and toolbar
 * controls, and fills an ad container with a native ad that can fall back to a banner.
 * onCreateView builds the view binding by looking up every required child view, and onViewCreated
 * then wires click listeners, the search listener and observers on the shared MainViewModel's
 * LiveData. sortTracks sorts a given list in place and passes it to the adapter along with the
 * current sortBy, selectedPosition and list-view flag. A refresh countdown starts only when
 * several visibility flags on the view model agree. pauseExpCountDownTimer cancels it and sets
 * homePauseScreen, which restartExpCountDownTimer requires before it starts the countdown again.
 * The banner listener is kept in bannerListener so that each new load and onDestroyView can
 * unregister the previous one.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver2
import app.binding.FastScrollSearchBinding
import app.callbacks.AllTracksAdCallback
import app.callbacks.BannerAdListener2
import app.callbacks.FragmentCallback
import callbacks.FragmentCountDownTimer
import app.callbacks.FragmentVisibilityObserver
import app.callbacks.SearchQueryListener
import app.callbacks.ToolbarClickListener
import app.core.AppComponent
import app.library.MainViewModel
import app.model2.PlayBucket
import app.model2.MediaItem2
import app.support.MultiTypeHelper
import app.ui.runWhenAttached
import app.ui.showView
import app.viewmodel.LazyViewModelInitializer
import analytics.Analytics
import ads.AdEligibility
import connectivity.ConnectivityViewModel
import app.callbacks.SortComparator
import app.threadcontext.SwitchFunction
import com.talnevia.elysiumsdk.forceupdate.ClickActionDispatcher

import com.google.android.material.appbar.AppBarLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.skyfishjy.library.RippleBackground
import com.weldedor.android.xmediator.core.api.XMediatorAds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import musicplayer.hdvideoplayer.backgroundmusic.adapter.TracksAdapterMultiAds
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout

import java.util.Collections

class AllTracksClickFragment : Fragment() {
    val logTag = "AllTracksClickFragment"
    /**
     * Null until onCreateView has found every required view; later code reaches it through safe
     * calls or a null check.
     */
    var binding: FastScrollSearchBinding? = null
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read must happen on one thread. Here
     * every read comes from lifecycle callbacks and the methods they call.
     */
    val viewModelLazy: Lazy<MainViewModel> = lazy(LazyThreadSafetyMode.NONE, LazyViewModelInitializer(this, 3, ActivityLazyProvider(this, 5))) as Lazy<MainViewModel>
    val multiAdsAdapter = TracksAdapterMultiAds()
    val trackState = PlayBucket()
    var tracks = ArrayList<MediaItem2>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts at -1 and is handed to the adapter's setData on each refresh in showTracks and
     * sortTracks.
     */
    var selectedPosition = -1
    /**
     * Replaced in onViewCreated by the stored "audioSortBy" preference, so the 2 only holds until
     * the view exists.
     */
    var sortBy = 2
    /**
     * After onViewCreated this holds the result of getSortAudioOrder, and its value picks which
     * image iconMid shows.
     */
    var fragmentVisible = true

    /**
     * Read and cleared by loadBannerAd when XMediator is not initialized, so a fallback set once
     * is invoked at most once.
     */
    var xMediatorFallback: (() -> Unit)? = null
    var bannerListener: BannerAdListener2? = null
    var onRetry: (() -> Unit)? = null
    /**
     * Guard for observeSharedData, so the shared ad-details LiveData gets a single observer per
     * fragment instance.
     */
    var isObserving = false
    var loadingHelper: ConnectivityViewModel? = null
    var playerHelper: kotlinx.coroutines.Job? = null

    val onNativeLoaded = FragmentCallback(this, 4)
    val onNativeFailed = FragmentCallback(this, 5)

    var recyclerView: RecyclerView? = null

    /**
     * A non-null value is what restartExpCountDownTimer checks to decide that no new countdown is
     * needed.
     */
    var expCountDownTimer: FragmentCountDownTimer? = null
    /**
     * False until the first time a banner view is moved into this fragment's container, which
     * decides how much of the old parent is cleared.
     */
    var bannerAttached: Boolean = false

    /**
     * The first access creates the view model through viewModelLazy, and later accesses return the
     * same instance.
     */
    val viewModel: MainViewModel
        get() = viewModelLazy.value

    /**
     * The listener reference is dropped even when XMediator is not initialized, in which case it
     * was never removed from XMediatorAds.banner.
     */
    override fun onDestroyView() {
        bannerListener?.let {
            if (AdsManagerX.isXMediatorInitialized()) {
                XMediatorAds.banner.removeListener(it)
            }
            bannerListener = null
        }
        // The listener is unregistered before the superclass tears down the view, while the ad
        // container it was given still belongs to this fragment.
        super<Fragment>.onDestroyView()
        Log.i(logTag, "onDestroyView: onDestroyView")
        // Cancels the refresh countdown and marks the shared view model as paused and not visible.
        // restartExpCountDownTimer therefore needs isFragmentVisible to be true again before it
        // will start anything.
        pauseExpCountDownTimer()
    }

    override fun onPause() {
        super<Fragment>.onPause()
        Log.i(logTag, "onPause: onPause")
        // Leaves homePauseScreen set to true, which is the state restartExpCountDownTimer requires
        // before it restarts the countdown.
        pauseExpCountDownTimer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned view itself.
        val rootView = inflater.inflate(2131558597, container, false)
        // Holds the ID being looked up at each step, so when a lookup returns null the thrown
        // error names exactly that view. For example, if the first image lookup fails, missingId
        // has just been set to that image's ID and the error reports its resource name.
        var missingId = 2131361890
        // Each lookup searches the descendants of rootView. Several views are only checked for
        // presence and are not stored in the binding.
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131361890)
        if (adContainer != null) {
            missingId = 2131361971
            if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131361971) != null) {
                missingId = 2131362247
                val btnClose = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362247)
                if (btnClose != null) {
                    missingId = 2131362280
                    val clBellIcon = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362280)
                    if (clBellIcon != null) {
                        missingId = 2131362538
                        if (ViewBindings.findChildViewById<ImageView>(rootView, 2131362538) != null) {
                            missingId = 2131362670
                            if (ViewBindings.findChildViewById<RippleBackground>(rootView, 2131362670) != null) {
                                missingId = 2131362792
                                if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362792) != null) {
                                    missingId = 2131362797
                                    if (ViewBindings.findChildViewById<ImageView>(rootView, 2131362797) != null) {
                                        missingId = 2131362839
                                        if (ViewBindings.findChildViewById<RippleBackground>(rootView, 2131362839) != null) {
                                            missingId = 2131362840
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362840) != null) {
                                                missingId = 2131362847
                                                val imgBackStartAudio = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362847)
                                                if (imgBackStartAudio != null) {
                                                    missingId = 2131362849
                                                    if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362849) != null) {
                                                        missingId = 2131362851
                                                        if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362851) != null) {
                                                            missingId = 2131362855
                                                            val ivSearch = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362855)
                                                            if (ivSearch != null) {
                                                                missingId = 2131362856
                                                                val ivSort = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362856)
                                                                if (ivSort != null) {
                                                                    missingId = 2131363384
                                                                    val loadingSpinner = ViewBindings.findChildViewById<ProgressBar>(rootView, 2131363384)
                                                                    if (loadingSpinner != null) {
                                                                        missingId = 2131363387
                                                                        val viewLoadingAds = ViewBindings.findChildViewById<View>(rootView, 2131363387)
                                                                        if (viewLoadingAds != null) {
                                                                            // The loading-ads view is wrapped together with two
                                                                            // nulls, and the result is stored in the binding as
                                                                            // one of its members.
                                                                            val bindView = MultiTypeHelper(11, viewLoadingAds, viewLoadingAds, null, null)
                                                                            missingId = 2131363561
                                                                            val recyclerView = ViewBindings.findChildViewById<FastScrollRecyclerView>(rootView, 2131363561)
                                                                            if (recyclerView != null) {
                                                                                missingId = 2131363600
                                                                                val searchView = ViewBindings.findChildViewById<SearchView>(rootView, 2131363600)
                                                                                if (searchView != null) {
                                                                                    missingId = 2131363651
                                                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131363651) != null) {
                                                                                        missingId = 2131363708
                                                                                        if (ViewBindings.findChildViewById<SpringBackLayout>(rootView, 2131363708) != null) {
                                                                                            missingId = R.id.textView
                                                                                            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.textView) != null) {
                                                                                                missingId = 2131363837
                                                                                                if (ViewBindings.findChildViewById<AppBarLayout>(rootView, 2131363837) != null) {
                                                                                                    missingId = 2131363924
                                                                                                    val txTitle = ViewBindings.findChildViewById<TextView>(rootView, 2131363924)
                                                                                                    if (txTitle != null) {
                                                                                                        missingId = 2131363948
                                                                                                        val txLToolbarTitle = ViewBindings.findChildViewById<TextView>(rootView, 2131363948)
                                                                                                        if (txLToolbarTitle != null) {
                                                                                                            missingId = 2131363954
                                                                                                            if (ViewBindings.findChildViewById<TextView>(rootView, 2131363954) != null) {
                                                                                                                // The cast assumes the layout's root is a
                                                                                                                // ConstraintLayout; any other root type throws
                                                                                                                // ClassCastException here.
                                                                                                                binding = FastScrollSearchBinding(rootView as ConstraintLayout, adContainer, btnClose, clBellIcon, imgBackStartAudio, ivSearch, ivSort, loadingSpinner, bindView, recyclerView, searchView, txTitle, txLToolbarTitle)
                                                                                                                return rootView
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one lookup returned null. getResourceName turns the numeric ID into a
        // readable "package:type/entry" name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        // Throwing here aborts view creation, so onViewCreated never runs with a partly built
        // binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun loadBannerAd(adConfigManager: AdConfigManager, frameLayout: FrameLayout) {
        Log.i("CheckBanner", "loadBannerAd: AllTracksClicked")
        if (!AdsManagerX.isXMediatorInitialized()) {
            Log.w(logTag, "loadBannerAd: XMediator not init, triggering fallback")
            // The fallback runs at most once
            val fallback = this.xMediatorFallback
            // Cleared before invoking, so a call back into loadBannerAd from inside the
            // fallback finds null.
            this.xMediatorFallback = null
            fallback?.invoke()
        } else {
            // The container is made visible before eligibility is checked, so it is shown even for
            // premium or offline users, for whom no load follows.
            frameLayout.showView()
            val currentActivity = activity
            // Banners are only requested for online, non-premium users
            val eligibility = if (currentActivity != null && currentActivity.isOnline()) {
                if (currentActivity.isPremium()) AdEligibility.PREMIUM else AdEligibility.ELIGIBLE
            } else {
                AdEligibility.OFFLINE
            }
            // Only ELIGIBLE users get a banner request. PREMIUM and OFFLINE users get none.
            if (eligibility == AdEligibility.ELIGIBLE && AdsManagerX.isXMediatorInitialized()) {
                val adUnitId = requireActivity().getString(2132017237)
                // The previous listener is removed before a new one is added, so repeated calls
                // keep only one listener from this fragment registered with the shared banner
                // manager.
                bannerListener?.let {
                    XMediatorAds.banner.removeListener(it)
                }
                // The new listener receives this fragment and the container, and is stored so that
                // onDestroyView and the next call can remove it.
                val listener = BannerAdListener2(this, frameLayout)
                bannerListener = listener
                XMediatorAds.banner.addListener(listener)
                XMediatorAds.banner.load(adUnitId)
            }
        }
    }

    fun loadNativeAd(adConfigManager: AdConfigManager, frameLayout: FrameLayout) {
        Log.i(logTag, "loadNative: ")
        frameLayout.showView()
        // viewLifecycleOwner throws IllegalStateException when no view exists, so this must be
        // called between onCreateView and onDestroyView. The lambda requests a banner into the
        // same container when AdsManagerX invokes it, which is how the banner path is reached from
        // the native loader.
        AdsManagerX.loadNativeAd(
            viewLifecycleOwner,
            adConfigManager,
            frameLayout,
            FragmentCallback(this, 2),
            { loadBannerAd(adConfigManager, frameLayout) },
            null,
            FragmentCallback(this, 3),
            null
        )
    }

    fun showBannerAd(frameLayout: FrameLayout) {
        val context = activity
        // Does nothing when the fragment is detached or XMediator is not initialized, because the
        // ad unit ID needs a context and the banner manager must be ready.
        if (context != null && isAdded && AdsManagerX.isXMediatorInitialized()) {
            val currentActivity = activity
            val eligibility = if (currentActivity != null && currentActivity.isOnline()) {
                if (currentActivity.isPremium()) AdEligibility.PREMIUM else AdEligibility.ELIGIBLE
            } else {
                AdEligibility.OFFLINE
            }
            if (eligibility == AdEligibility.ELIGIBLE) {
                // The container is cleared before readiness is checked, so if no banner is ready
                // it is left empty.
                frameLayout.removeAllViews()
                val adUnitId = context.getString(2132017237)
                if (XMediatorAds.banner.isReady(adUnitId)) {
                    Log.d("BannerAd", "Showing banner")
                    // The ad space is set before getView, so the view that is shown carries the
                    // "banner-ad-space" label.
                    XMediatorAds.banner.setAdSpace(adUnitId, "banner-ad-space")
                    val bannerView = XMediatorAds.banner.getView(adUnitId)
                    if (bannerView != null) {
                        // The banner view may be unattached, in which case parentGroup is null and
                        // the safe calls below skip the detach.
                        val parentGroup = bannerView.parent as? ViewGroup
                        // Move the shared banner view into this fragment's container
                        if (parentGroup != frameLayout) {
                            // On the first move every child of the old parent is removed. After
                            // that, only the banner view itself is detached, so other children of
                            // its later parents stay in place.
                            if (!bannerAttached) {
                                bannerAttached = true
                                parentGroup?.removeAllViews()
                            } else {
                                parentGroup?.removeView(bannerView)
                            }
                            // The banner must have no parent at this point, because
                            // ViewGroup.addView throws IllegalStateException for a child that
                            // already has a parent.
                            frameLayout.addView(bannerView)
                        }
                    }
                }
            }
        }
    }

    fun startExpCountDownTimer() {
        val countDownTimer = this.expCountDownTimer
        // Cancelling first ensures that at most one countdown from this fragment is running after
        // the call.
        countDownTimer?.cancel()
        Log.i(this.logTag, "startExpCountDownTimer: isAudioHomeVisible:" + this.viewModel.isAudioHomeVisible)
        // The countdown starts only when the screen is not paused, the audio player is hidden,
        // audio home and this fragment are visible, and the list view is off. If any check fails,
        // the old timer has been cancelled but stays referenced in expCountDownTimer.
        if (!this.viewModel.homePauseScreen && !this.viewModel.isAudioPlayerVisible && this.viewModel.isAudioHomeVisible && this.viewModel.isFragmentVisible && !this.viewModel.isListView) {
            var isNativeRefresh = false
            val adConfig = AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP.adConfig
            // The remote config for the key is preferred, and its nativeRefresh flag decides
            // whether the countdown runs. When remote returns null, the locally held adConfig's
            // flag is used instead.
            val fetchAdConfigFromRemote = adConfig.fetchAdConfigFromRemote("HANDLE_HOME_NATIVE_BANNER_EXP")
            if (fetchAdConfigFromRemote != null) {
                isNativeRefresh = fetchAdConfigFromRemote.nativeRefresh
            } else {
                val adConfig2 = AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP.adConfig
                isNativeRefresh = adConfig2.nativeRefresh
            }
            if (isNativeRefresh) {
                this.expCountDownTimer = null
                // The countdown length comes from the view model, so each restart uses the current
                // value of scanTimeoutMs.
                val millisInFuture = this.viewModel.scanTimeoutMs
                // A fresh timer is built on every start rather than restarting the cancelled one.
                this.expCountDownTimer = FragmentCountDownTimer(this, millisInFuture, 0)
                val countDownTimer2 = this.expCountDownTimer
                countDownTimer2?.start()
            }
        }
    }

    fun pauseExpCountDownTimer() {
        Log.i(this.logTag, "pauseExpCountDownTimer: ")
        val countDownTimer = this.expCountDownTimer
        countDownTimer?.cancel()
        // Clearing the field lets a later restartExpCountDownTimer create a new countdown.
        this.expCountDownTimer = null
        // homePauseScreen stays true until restartExpCountDownTimer clears it, and
        // startExpCountDownTimer refuses to run while it is set.
        this.viewModel.homePauseScreen = true
        this.viewModel.isFragmentVisible = false
    }

    fun restartExpCountDownTimer() {
        try {
            Log.i(this.logTag, "restartExpCountDownTimer: isAudioPlayerVisible:" + this.viewModel.isAudioPlayerVisible
                    + " isAudioHomeVisible:"
                    + this.viewModel.isAudioHomeVisible
                    + " isFragmentVisible:"
                    + this.viewModel.isFragmentVisible
                    + " homePauseScreen:"
                    + this.viewModel.homePauseScreen)
            // The checks match startExpCountDownTimer's except homePauseScreen, which must be true
            // here. A restart is therefore accepted only after a pause. Trace: onPause sets
            // homePauseScreen=true and isFragmentVisible=false. Once isFragmentVisible is true
            // again, this branch clears homePauseScreen, so startExpCountDownTimer's own check
            // passes.
            if (this.viewModel.homePauseScreen && !this.viewModel.isAudioPlayerVisible && this.viewModel.isAudioHomeVisible && this.viewModel.isFragmentVisible && !this.viewModel.isListView) {
                Log.i(this.logTag, "restartExpCountDownTimer: ")
                this.viewModel.homePauseScreen = false
                // A timer that is still referenced is left alone, so calling this twice does not
                // start two countdowns.
                if (this.expCountDownTimer == null) {
                    startExpCountDownTimer()
                }
            }
        } catch (th: Exception) {
            // Any exception, including one from reading the view model, is printed and swallowed
            // rather than rethrown.
            th.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This field is looked up by ID separately from the binding and gets its own layout
        // manager on the next lines.
        recyclerView = view.findViewById<RecyclerView?>(2131363561)
        this.viewModel.isAudioHomeVisible = true
        this.recyclerView?.setLayoutManager(LinearLayoutManager(requireContext()))
        // The observer is tied to the view lifecycle, so it follows the view's lifecycle events,
        // not those of the fragment.
        viewLifecycleOwner.lifecycle.addObserver(FragmentVisibilityObserver(this))
        // The stored sort key replaces the default before any list reaches the adapter.
        sortBy = this.viewModel.repository.prefs.getInt("audioSortBy")
        fragmentVisible = this.viewModel.getSortAudioOrder()
        if (!fragmentVisible) {
            binding?.iconMid?.setImageResource(2131231640)
        } else {
            binding?.iconMid?.setImageResource(2131231642)
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the false keeps the normal
        // top-to-bottom order.
        val linearLayoutManager = LinearLayoutManager(this.activity, 1, false)
        binding?.resultsList?.setLayoutManager(linearLayoutManager)
        binding?.resultsList?.setAdapter(multiAdsAdapter)
        AppComponent.logInfo()
        binding?.iconMid?.setOnClickListener(ToolbarClickListener(this, 0))
        binding?.iconEnd?.setOnClickListener(ToolbarClickListener(this, 1))
        // runWhenAttached receives the callback so it can run while the fragment is attached.
        this.runWhenAttached(AllTracksAdCallback(this, 4))
        val binding = this.binding
        // loadingContainer is passed to the dispatcher so the click handler can act on that view.
        val loadingContainer = binding?.adViews?.payload
        (binding?.adViews?.target as View?)?.setOnClickListener(
            ClickActionDispatcher(22, this, loadingContainer)
        )
        val backBinding = this.binding
        if (backBinding != null) {
            // Back is delegated to the activity's OnBackPressedDispatcher, so any registered back
            // callbacks run before the default handling.
            backBinding.iconStart.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        this.binding?.subtitleText?.setOnClickListener(ToolbarClickListener(this, 2))
        this.binding?.searchView?.setOnQueryTextListener(SearchQueryListener(this))
        val liveData = this.viewModel.themeData
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed and
        // adds a new one when the view is recreated.
        liveData.observe(viewLifecycleOwner, LiveDataObserver2(AllTracksAdCallback(this, 2), 2))
        // A null ratingCount also differs from 0, so null takes the songs branch. Example: null or
        // 5 observes songsLiveData, while 0 observes albumsData.
        if (this.viewModel.ratingCount?.toInt() != 0) {
            val songsData = this.viewModel.songsLiveData
            songsData.observe(viewLifecycleOwner, LiveDataObserver2(AllTracksAdCallback(this, 12), 2))
            // The early return means exactly one of songsLiveData or albumsData is observed.
            return
        }
        val albumsData = this.viewModel.albumsData
        albumsData.observe(viewLifecycleOwner, LiveDataObserver2(AllTracksAdCallback(this, 11), 2))
    }

    override fun onResume() {
        super.onResume()
        Analytics.component.trackScreen("dashboard_tb_audios")
        AppComponent.flushEvents()
        Log.i(this.logTag, "onResume: ")
        // The resume callback goes through runWhenAttached, just like the one in onViewCreated.
        this.runWhenAttached(AllTracksAdCallback(this, 0))
    }

    /**
     * isObserving makes this register at most once per fragment instance. The owner is the
     * fragment, not the view lifecycle, so the observer outlives onDestroyView. A recreated view
     * therefore does not add a second one.
     */
    fun observeSharedData() {
        if (this.isObserving) {
            return
        }
        this.isObserving = true
        val liveData = this.viewModel.repository.nativeAdDetails
        // The fragment owns the observer, so it is removed when this fragment is destroyed.
        val viewLifecycleOwner = this
        val callback = AllTracksAdCallback(this, 9)
        liveData.observe(viewLifecycleOwner, LiveDataObserver2(callback, 2))
    }

    // Hands the sorted tracks to the list while the fragment is attached.
    fun showTracks(list: ArrayList<MediaItem2>) {
        if (activity != null) {
            // The activity check skips the update once the fragment is detached.
            // notifyDataSetChanged then rebinds every row, because setData replaces the whole
            // list.
            multiAdsAdapter.setData(list, sortBy, selectedPosition, viewModel.isListView)
            multiAdsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sorts the caller's list in place, so the caller sees the new order. sortOrder true applies
     * Collections.reverseOrder to the comparator, which flips it: an ascending [A, B] becomes [B,
     * A].
     */
    fun sortTracks(list: ArrayList<MediaItem2>, def: Int, sortOrder: Boolean) {
        (this.binding?.adViews?.payload as View?)?.visibility = View.GONE
        // The key is saved before sorting, so it is stored even if the sort later throws. The
        // sortBy field itself is not updated here.
        this.viewModel.repository.prefs.putInt("audioSortBy", def)
        // The attached-state callback is queued before the sort runs.
        this.runWhenAttached(AllTracksAdCallback(this, 3))
        try {
            // def selects the comparator: each of 0 to 3 has an ascending and a reversed case. Any
            // other value sorts nothing and does not refresh the adapter.
            if (def == 0) {
                // Sorting by title refreshes the list through a coroutine
                if (!sortOrder) {
                    Collections.sort(list, SortComparator(SwitchFunction(17), 0))
                    // The refresh is posted to the main thread through lifecycleScope, so it runs
                    // after this method returns and is dropped if the lifecycle is destroyed
                    // first.
                    lifecycleScope.launch(Dispatchers.Main) { showTracks(list) }
                } else {
                    Collections.sort(list, Collections.reverseOrder(SortComparator(SwitchFunction(21), 0)))
                    lifecycleScope.launch(Dispatchers.Main) { showTracks(list) }
                }
            } else {
                val multiAdsAdapter = this.multiAdsAdapter
                if (def != 1) {
                    if (def != 2) {
                        // The case def 3 writes to the adapter right after sorting, as cases 1 and
                        // 2 do, with no coroutine.
                        if (def == 3) {
                            if (!sortOrder) {
                                Collections.sort(list, SortComparator(SwitchFunction(19), 0))
                                if (this.activity != null) {
                                    multiAdsAdapter.setData(list, sortBy, selectedPosition, this.viewModel.isListView)
                                    multiAdsAdapter.notifyDataSetChanged()
                                    return
                                }
                            } else {
                                Collections.sort(list, Collections.reverseOrder(SortComparator(SwitchFunction(20), 0)))
                                if (this.activity != null) {
                                    multiAdsAdapter.setData(list, sortBy, selectedPosition, this.viewModel.isListView)
                                    multiAdsAdapter.notifyDataSetChanged()
                                    return
                                }
                            }
                        }
                    } else if (!sortOrder) {
                        Collections.sort(list, SortComparator(SwitchFunction(24), 0))
                        if (this.activity != null) {
                            multiAdsAdapter.setData(list, sortBy, selectedPosition, this.viewModel.isListView)
                            multiAdsAdapter.notifyDataSetChanged()
                            return
                        }
                    } else {
                        Collections.sort(list, Collections.reverseOrder(SortComparator(SwitchFunction(18), 0)))
                        if (this.activity != null) {
                            multiAdsAdapter.setData(list, sortBy, selectedPosition, this.viewModel.isListView)
                            multiAdsAdapter.notifyDataSetChanged()
                            return
                        }
                    }
                } else if (!sortOrder) {
                    Collections.sort(list, SortComparator(SwitchFunction(22), 0))
                    if (this.activity != null) {
                        multiAdsAdapter.setData(list, sortBy, selectedPosition, this.viewModel.isListView)
                        multiAdsAdapter.notifyDataSetChanged()
                        return
                    }
                } else {
                    Collections.sort(list, Collections.reverseOrder(SortComparator(SwitchFunction(23), 0)))
                    if (this.activity != null) {
                        multiAdsAdapter.setData(list, sortBy, selectedPosition, this.viewModel.isListView)
                        multiAdsAdapter.notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while sorting or refreshing are swallowed here, so the adapter
            // keeps its previous data. An exception inside the launched coroutine is not caught by
            // this block.
            AppComponent.logInfo()
        }
    }
}
