/*
 * Runs a music home screen fragment that builds its view into a SongListBinding, wires search,
 * tabs and mini-player controls to it, and manages a banner ad along with a timed ad refresh.
 * onCreateView looks up each required child view, builds the binding, and throws on the first view
 * that is missing; onViewCreated then attaches observers and listeners to that binding. The banner
 * is handled in two steps: loadBanner registers a listener and requests a banner, and showBannerAd
 * moves an already loaded banner view into the container. The viewModel's isAdShown flag is shared
 * by onPause, resumeAdRefresh and scheduleRefresh to pause and restart the refresh timer.
 * onDestroyView unregisters the banner listener and clears binding.
 */
package adholder

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.weldedor.android.xmediator.core.api.XMediatorAds

import ads.AdEligibility
import connectivity.ConnectivityViewModel
import connectivity.ConnectivityViewModelFactory
import app.binding.SongListBinding
import app.binding.ThumbnailItemBinding
import app.viewmodel3.ViewModelInitializer
import app.ui.runWhenAttached
import app.ui.showView
import app.activity.LiveDataObserver2
import app.activity.MainActivityRunnable
import ads.AdManager
import app.callbacks.PlayerViewClickListener
import app.ui.ThemeUtils
import analytics.Analytics
import app.model2.PlayBucket
import connectivity.ConnectivityObserver
import app.dispatch2.TaskRunnable
import callbacks.FragmentCountDownTimer
import app.library.MainViewModel

import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.adapter.SearchItemsAdapter
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager

@Suppress("DEPRECATION")
class MusicHomeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view lifecycle;
     * later callbacks read it through safe calls.
     */
    var binding: SongListBinding? = null
    /**
     * Assigned this fragment at the end of onViewCreated.
     */
    var hostFragment: MusicHomeFragment? = null
    /**
     * The listener currently registered with XMediatorAds.banner; kept so loadBanner can remove
     * the previous one before adding a new one, and so onDestroyView can unregister it.
     */
    var bannerListener: BannerAdListener2? = null
    // Loads the banner when the native ad of the experiment fails
    var bannerFallback: (() -> Unit)? = null
    var playbackJob: kotlinx.coroutines.Job? = null
    /**
     * Created in onViewCreated only when the screen is not in list view, so it stays null in list
     * view.
     */
    var connectivityViewModel: ConnectivityViewModel? = null
    /**
     * Pending refresh countdown; null means none is scheduled, which resumeAdRefresh checks before
     * scheduling another.
     */
    var refreshTimer: FragmentCountDownTimer? = null

    /**
     * Created on first access without synchronization (LazyThreadSafetyMode.NONE), so first access
     * is expected on a single thread; the cast adapts the initializer's Lazy to MainViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: MainViewModel by (lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(6, this, FragmentActivityProvider(this, 1))
    ) as Lazy<MainViewModel>)
    val logTag: String = MusicHomeFragment::class.java.simpleName
    var adState = PlayBucket()
    /**
     * Attached to the fastScrollList RecyclerView in onViewCreated.
     */
    val searchAdapter = SearchItemsAdapter()

    /**
     * Invoked from onViewCreated each time KoinStart.ageSdkReady emits true.
     */
    val lifecycleTask = AdRefreshAction(this, 0)
    val retryTask = AdRefreshAction(this, 1)

    /**
     * Requests a new banner only when the mediation SDK is initialized and the host is online and
     * not premium. The container is made visible whenever the SDK is initialized, even if no load
     * follows: for an online premium user mode is PREMIUM, the container is shown and nothing is
     * requested.
     */
    fun loadBanner(container: FrameLayout) {
        val adsShown = AdEligibility.ELIGIBLE

        if (AdsManagerX.isXMediatorInitialized()) {
            container.showView()

            // Ads are shown only to online users without a premium subscription
            val hostActivity = activity
            // A detached fragment with a null activity is treated as offline.
            val mode = if (hostActivity != null && hostActivity.isOnline()) {
                if (hostActivity.isPremium()) AdEligibility.PREMIUM else adsShown
            } else {
                AdEligibility.OFFLINE
            }

            if (mode == adsShown && AdsManagerX.isXMediatorInitialized()) {
                val key = requireActivity().getString(2132017237)

                // Removing the previous listener first keeps one listener per fragment, so
                // repeated calls from later view creations do not stack callbacks on the shared
                // banner.
                bannerListener?.let { prev ->
                    XMediatorAds.banner.removeListener(prev)
                }

                // The new listener is bound to this container.
                val listener = BannerAdListener2(this, container)
                bannerListener = listener
                XMediatorAds.banner.addListener(listener)
                XMediatorAds.banner.load(key)
            }
        }
    }

    /**
     * Restarts the refresh only if onPause marked it paused. The flag is cleared first so that
     * scheduleRefresh passes its !isAdShown check. Any exception is printed and swallowed, so
     * onResume still goes on to show the banner.
     */
    fun resumeAdRefresh() {
        try {
            if (viewModel.isAdShown) {
                viewModel.isAdShown = false
                if (refreshTimer == null) scheduleRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only displays a banner that is already loaded and never starts a load. It requires an added
     * fragment and the same eligibility as loadBanner. The container is emptied before readiness
     * is checked, so when the banner is not ready the container stays blank.
     */
    fun showBannerAd(container: FrameLayout) {
        val adsShown = AdEligibility.ELIGIBLE

        val context: Context? = activity

        if (context != null && isAdded && AdsManagerX.isXMediatorInitialized()) {
            val hostActivity = activity
            val mode = if (hostActivity != null && hostActivity.isOnline()) {
                if (hostActivity.isPremium()) AdEligibility.PREMIUM else adsShown
            } else {
                AdEligibility.OFFLINE
            }

            if (mode == adsShown) {
                container.removeAllViews()
                val key = context.getString(2132017237)

                if (XMediatorAds.banner.isReady(key)) {
                    XMediatorAds.banner.setAdSpace(key, "banner-ad-space")
                    XMediatorAds.banner.getView(key)?.let { viewed ->
                        val parent = viewed.parent as? ViewGroup

                        // Move the banner into this container unless it is already there
                        if (parent != container) {
                            // A View can have only one parent, so the banner is detached from its
                            // previous container, for example one from an earlier view of this
                            // fragment. This clears every child of that old parent, not just the
                            // banner.
                            parent?.removeAllViews()
                            container.addView(viewed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels any running timer. If the refresh is not paused, it reads the nativeRefresh flag
     * and, only when that flag is enabled, starts a new FragmentCountDownTimer lasting
     * viewModel.scanTimeoutMs.
     */
    fun scheduleRefresh() {
        refreshTimer?.cancel()
        if (!viewModel.isAdShown) {
            val manager = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP
            val remoteConfig = manager.adConfig.fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")

            // The remote value wins when present. For example, remote false with local true
            // disables refresh, while a null remote config falls back to the local true.
            val refreshEnabled =
                remoteConfig?.nativeRefresh ?: manager.adConfig.nativeRefresh

            if (refreshEnabled) {
                refreshTimer = null
                val ms = viewModel.scanTimeoutMs

                refreshTimer = FragmentCountDownTimer(this, ms, 3).also { it.start() }
            }
        }
    }

    /**
     * Inflates the layout and binds each required child by id, in a fixed order, into a
     * SongListBinding. It returns the root only when all of them are found; otherwise it throws
     * NullPointerException naming the first missing id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558619, container, false)

        // Each lookup records its id first, so a missing view can be reported by name
        var missingId = R.id.ad_container
        // do { } while (false) with labelled breaks acts as a block that can be left early;
        // breaking out of bind jumps to the final throw, which reports missingId.
        bind@ do {
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_container) ?: break@bind
            // Cast without a check, so the inflated layout's root must be a ConstraintLayout.
            val root = view as ConstraintLayout
            missingId = 2131362315
            val emptyImageView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362315) ?: break@bind
            missingId = 2131362691
            val controlsView = ViewBindings.findChildViewById<View>(view, 2131362691) ?: break@bind
            val controlsBinding = ThumbnailItemBinding.bind(controlsView)
            missingId = 2131362692
            val tabsView = ViewBindings.findChildViewById<View>(view, 2131362692) ?: break@bind
            val tabsRoot = tabsView as ConstraintLayout

            // Lookups inside the tabs include use their own id tracker; a miss there breaks out of
            // tabsGroup, and the id is resolved against tabsView's resources.
            var missingTabsId = 2131362892
            tabsGroup@ do {
                // Checked only for presence; the binding does not keep this view.
                ViewBindings.findChildViewById<LinearLayout>(tabsView, 2131362892) ?: break@tabsGroup
                missingTabsId = 2131363540
                val persistent = ViewBindings.findChildViewById<RelativeLayout>(tabsView, 2131363540) ?: break@tabsGroup
                missingTabsId = 2131363548
                val rightContainerParent =
                    ViewBindings.findChildViewById<RelativeLayout>(tabsView, 2131363548) ?: break@tabsGroup
                missingTabsId = 2131363706
                val vpPager = ViewBindings.findChildViewById<SmartViewPager>(tabsView, 2131363706) ?: break@tabsGroup
                missingTabsId = 2131363835
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(tabsView, 2131363835) ?: break@tabsGroup
                val itemBinding = AdManager(tabsRoot, persistent, rightContainerParent, vpPager, tabLayout, 6)

                // From here, lookups return to the outer view, and a miss breaks straight out of
                // bind, skipping the tabs-group throw.
                missingId = 2131362779
                val searchImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362779) ?: break@bind
                missingId = 2131363573
                // Presence-only check, like the other lookups whose result is discarded.
                ViewBindings.findChildViewById<RecyclerView>(view, 2131363573) ?: break@bind
                missingId = 2131363577
                val fastScrollList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363577) ?: break@bind
                missingId = 2131363579
                ViewBindings.findChildViewById<RecyclerView>(view, 2131363579) ?: break@bind
                missingId = 2131363600
                val searchView = ViewBindings.findChildViewById<SearchView>(view, 2131363600) ?: break@bind
                missingId = 2131363771
                ViewBindings.findChildViewById<TextView>(view, 2131363771) ?: break@bind
                missingId = 2131363788
                ViewBindings.findChildViewById<TextView>(view, 2131363788) ?: break@bind
                missingId = 2131363948
                val loadingView = ViewBindings.findChildViewById<TextView>(view, 2131363948) ?: break@bind
                missingId = 2131364078
                val historyUpdate = ViewBindings.findChildViewById<View>(view, 2131364078) ?: break@bind

                // root is passed twice, once as the binding root and once as the rootView the
                // theme observer paints.
                binding = SongListBinding(
                    root, adContainer, root, emptyImageView, controlsBinding, itemBinding,
                    searchImage, fastScrollList, searchView, loadingView, historyUpdate
                )
                return root
            } while (false)

            // Reached only when a lookup inside the tabs include failed.
            val resourceName = tabsView.resources.getResourceName(missingTabsId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } while (false)

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The listener is removed only while the SDK is initialized, but the field is cleared in
     * either case so a later loadBanner starts fresh.
     */
    override fun onDestroyView() {
        bannerListener?.let { listener ->
            if (AdsManagerX.isXMediatorInitialized()) {
                XMediatorAds.banner.removeListener(listener)
            }
            bannerListener = null
        }
        Log.i(logTag, "onDestroyView: ")
        super.onDestroyView()
        // Resets the sort flag that onViewCreated set from the dialog visibility.
        viewModel.isSortedAsc = false

        val mainActivity = activity as? MainActivity
        mainActivity?.mainFragment?.view?.post(MainActivityRunnable(mainActivity, 9))
        // Cleared last; the banner callback posted in onResume re-reads binding with safe calls,
        // so it does nothing once this has run.
        binding = null
    }

    /**
     * Cancelling and nulling the timer lets the null check in resumeAdRefresh schedule a fresh one
     * later.
     */
    override fun onPause() {
        super.onPause()

        refreshTimer?.cancel()
        refreshTimer = null

        // Mark the refresh as paused so it restarts on resume
        viewModel.isAdShown = true
    }

    /**
     * In list view, neither the refresh nor the banner runs.
     */
    override fun onResume() {
        super.onResume()

        if (!viewModel.isListView) {
            resumeAdRefresh()
            // Posted so that it runs on a later main-thread pass; it re-reads binding, which may
            // be null by then.
            binding!!.adContainer.post { binding?.adContainer?.let { showBannerAd(it) } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(logTag, "onViewCreated: ")
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // The emitted theme must be an Int; the background is set only while the fragment has
            // an activity.
            viewModel.themeData.observe(
                viewLifecycleOwner,
                LiveDataObserver2({ theme: Any? ->
                    activity?.let { rootView.setBackgroundResource(ThemeUtils.getMainThemeDrawableId(theme as Int, it)) }
                }, 23)
            )

            // Connectivity tracking and age-SDK readiness apply only outside list view.
            if (!viewModel.isListView) {
                activity?.let {
                    val connectivityObserver = ConnectivityObserver(it.applicationContext, 4)
                    val factory = ConnectivityViewModelFactory(connectivityObserver)
                    // Scoped to the activity, so fragments of the same activity share one
                    // instance.
                    connectivityViewModel =
                        ViewModelProvider(it, factory).get(ConnectivityViewModel::class.java)

                    // Collection stops when the view lifecycle ends; each connectivity change
                    // either shows a ready banner or empties the container.
                    viewLifecycleOwner.lifecycleScope.launch {
                        connectivityViewModel?.connectivityState?.collect { isConnected ->
                            if (isConnected) {
                                showBannerAd(adContainer)
                            } else {
                                adContainer.removeAllViews()
                            }
                        }
                    }
                }
                KoinStart.ageSdkReady.observe(
                    viewLifecycleOwner,
                    LiveDataObserver2({ ready: Any? -> if (ready == true) lifecycleTask.invoke() }, 23)
                )
            }

            // Copies dialog visibility into isSortedAsc; onDestroyView resets it to false.
            viewModel.isSortedAsc = viewModel.isDialogVisible

            // Launched on the main dispatcher, so loadBanner runs after onViewCreated returns
            // rather than inline.
            CoroutineScope(Dispatchers.Main).launch { loadBanner(adContainer) }

            val params = historyUpdate.layoutParams as? ConstraintLayout.LayoutParams
            val params2 = (emptyImageView as ConstraintLayout).layoutParams as? ConstraintLayout.LayoutParams

            Objects.toString(viewModel.errorData.value)
            Analytics.instance.log()

            // A null value gives a zero margin; for example, errorData 48 sets the bottom margin
            // to 48, and null sets it to 0.
            if (params != null) {
                params.bottomMargin = viewModel.errorData.value ?: 0
            }
            this@MusicHomeFragment.view?.requestLayout()

            // The top margin follows loadingData in the same way, defaulting to 0.
            if (params2 != null) {
                params2.topMargin = viewModel.loadingData.value ?: 0
            }
            this@MusicHomeFragment.view?.requestLayout()

            // Runs 500 ms later on the main looper, on a plain Handler that the view lifecycle
            // does not cancel.
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this, 19), 500L)

            val searchView = searchView as SearchView
            val fastScrollList = fastScrollList as RecyclerView
            val iconsBinding = controlsBinding as ThumbnailItemBinding
            val adView = itemBinding as AdManager

            (searchImage as AppCompatImageView).setOnClickListener(SearchActionClickListener(this, this@MusicHomeFragment, 3))
            (loadingView as TextView).setOnClickListener(SearchActionClickListener(this, this@MusicHomeFragment, 4))

            val persistent = adView.persistent as RelativeLayout
            val vpPager: ViewPager = adView.vpPager as SmartViewPager
            val tabs = adView.tabs as TabLayout

            persistent.setOnClickListener(SearchActionClickListener(this@MusicHomeFragment, this, 0))
            (adView.rightContainerParent as RelativeLayout).setOnClickListener(
                SearchActionClickListener(this@MusicHomeFragment, this, 1)
            )

            // setupWithViewPager rebuilds tabs from the pager adapter, so the titles are set again
            // on positions 0 and 1 after setup.
            val songsTab = tabs.newTab()
            songsTab.setText(getString(2132017741))
            val albumsTab = tabs.newTab()
            albumsTab.setText(getString(2132018409))
            tabs.addTab(songsTab)
            tabs.addTab(albumsTab, true)
            tabs.setupWithViewPager(vpPager)
            tabs.getTabAt(0)?.setText(getString(2132017741))
            tabs.getTabAt(1)?.setText(getString(2132018409))
            tabs.addOnTabSelectedListener(TabSelectListener(this, 0))
            vpPager.addOnPageChangeListener(PageChangeListener(this, this@MusicHomeFragment))

            // One span in a vertical staggered grid lays items out as a single-column list.
            fastScrollList.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            fastScrollList.adapter = searchAdapter
            // search_src_text is the SearchView's inner text field; the lookup may return null, so
            // the suggestion click listener is attached only if it exists.
            val searchAutoComplete: SearchView.SearchAutoComplete? =
                searchView.findViewById(androidx.appcompat.R.id.search_src_text)
            searchView.setOnQueryTextListener(SearchQueryListener(this, searchAutoComplete, this@MusicHomeFragment))
            searchAutoComplete?.setOnItemClickListener(SearchSuggestionClickListener(this))

            // serviceState and miniPlayerSizeScale share the ProgressObserver class, told apart by
            // the 1 and 0 passed to it.
            viewModel.serviceState.observe(viewLifecycleOwner, ProgressObserver(1, this))

            (iconsBinding.rightIcon as AppCompatImageView).setOnClickListener(
                SearchActionClickListener(this@MusicHomeFragment, this, 2)
            )
            (iconsBinding.bottomIcon as AppCompatImageView).setOnClickListener(
                ActionClickListener(this@MusicHomeFragment, 0)
            )
            (iconsBinding.leftIcon as AppCompatImageView).setOnClickListener(
                ActionClickListener(this@MusicHomeFragment, 1)
            )

            viewModel.repository.miniPlayerSizeScale.observe(viewLifecycleOwner, ProgressObserver(0, this))


            this@MusicHomeFragment.runWhenAttached(PlayerIconAction(2, this))
            iconsBinding.rootLayout.setOnClickListener(PlayerViewClickListener(iconsBinding.rootLayout, 1))
            // Set only after every listener and observer above is attached.
            hostFragment = this@MusicHomeFragment
            this@MusicHomeFragment.runWhenAttached(MainActivityAction(this@MusicHomeFragment, 8))
        }
    }
}
