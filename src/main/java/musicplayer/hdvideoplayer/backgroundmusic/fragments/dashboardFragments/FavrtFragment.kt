/*
 * Shows a single-column list in a fragment and manages the native and banner ads in the container
 * above it. onCreateView builds the binding, onViewCreated wires the RecyclerView, adapter and
 * observers, and onResume and onPause start and stop a refresh timer. The timer is gated by the
 * isAdShown flag on the shared MainViewModel. loadNativeAd, loadBannerAd and showBannerAd each
 * return early when XMediator is not initialized, and the view model's isListView flag makes
 * loadNativeAd return and makes onResume and onViewCreated skip their ad setup.
 */
package musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings

import app.activity.ActivityLazyProvider
import app.activity.LiveDataObserver2
import app.ads2.BannerImpressionListener
import app.ads2.FavrtActionCallback
import app.ads2.FavrtObserver
import app.ui.SingleSpanSizeLookup
import app.ads2.LifecycleFlowStarter
import app.ads2.RefreshRunnable
import app.ads2.SongsObserver
import callbacks.FragmentCountDownTimer
import app.callbacks.Marker
import app.library.MainViewModel
import app.ui.runWhenAttached
import app.ui.showView
import app.viewmodel.LazyViewModelInitializer

import ads.AdEligibility

import app.legacy.AvatarBinding

import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.fullscreen.NativeAdReload

import connectivity.ConnectivityViewModel
import connectivity.ConnectivityViewModelFactory


import kotlinx.coroutines.launch

import app.listeners.DismissClickListener

import connectivity.ConnectivityObserver

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextTextView
import musicplayer.hdvideoplayer.backgroundmusic.adapter.FRMItemAdapter

class FavrtFragment : Fragment(), Marker {

    /**
     * Set only by onCreateView, after every required child view is found; later methods
     * dereference it with !!, so they must run while the view exists.
     */
    var binding: AvatarBinding? = null
    var scanTimer: kotlinx.coroutines.Job? = null
    var viewModel: ConnectivityViewModel? = null
    /**
     * LazyThreadSafetyMode.NONE adds no synchronization, so the first access must come from one
     * thread, normally the main thread.
     */
    val viewState: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyViewModelInitializer(this, 6, ActivityLazyProvider(this, 8))
    ) as Lazy<MainViewModel>
    /**
     * Null means no timer is running; resumeAdRefresh starts a new timer only while this is null.
     */
    var refreshTimer: FragmentCountDownTimer? = null
    var fullscreenAd: NativeAdReload? = null
    val adapter = FRMItemAdapter()
    var items = mutableListOf<Any>()
    var displayMode = 1
    private var bannerListener: BannerImpressionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each child is looked up in turn, and missingId is set before each lookup, so the
        // exception names the first child that is absent. For example, if the ad container and
        // empty layout are found but the progress bar is not, missingId still holds the progress
        // bar's id.
        val view = inflater.inflate(2131558612, container, false)
        var missingId = R.id.ad_container
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_container)
        if (adContainer != null) {
            missingId = 2131362920
            val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362920)
            if (emptyLayout != null) {
                missingId = 2131363384
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363384)
                if (progressBar != null) {
                    missingId = 2131363565
                    val recyclerView = ViewBindings.findChildViewById<FastScrollRecyclerView>(view, 2131363565)
                    if (recyclerView != null) {
                        missingId = 2131363984
                        // The text view is required to exist but is not kept in the binding.
                        if (ViewBindings.findChildViewById<LocaleTextTextView>(view, 2131363984) != null) {
                            missingId = 2131364132
                            val divider = ViewBindings.findChildViewById<View>(view, 2131364132)
                            if (divider != null) {
                                val root = view as ConstraintLayout
                                binding = AvatarBinding(root, adContainer, emptyLayout, progressBar, recyclerView, divider, 3)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }
    val refreshObserver = FavrtObserver(this,3)
    val adObserver = FavrtObserver(this,4)

    /**
     * Runs only after onPause has set isAdShown, so a resume without a prior pause starts nothing.
     * The flag is cleared before startRefreshTimer because that method returns at once while the
     * flag is true. Any exception is printed and not rethrown.
     */
    fun resumeAdRefresh() {
        try {
            if (viewState.isAdShown) {
                viewState.isAdShown = false
                if (refreshTimer == null) {
                    startRefreshTimer()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The remote config decides whether any native ad is shown. The refresh ad space is preferred
     * over the no-refresh one, and when neither has a loaded ad, the work is handed to a callback
     * that runs once the fragment is attached.
     */
    fun loadNativeAd() {

        if (viewState.isListView) {
            return
        }

        if (!AdsManagerX.isXMediatorInitialized()) {
            return
        }
        val config = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig.fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")
        if (config == null || !config.isAdShow) {
            return
        } else {
            (binding!!.adContainer as FrameLayout).showView()
            val refreshAdSpace = AdConfigManager.AUDIO_NATIVE_REFRESH_AD
            val isRefreshNativeLoaded = AdsManagerX.isNativeAdLoaded(refreshAdSpace)
            val noRefreshAdSpace = AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD
            val isNoRefreshNativeLoaded = AdsManagerX.isNativeAdLoaded(noRefreshAdSpace)
            
            if (isRefreshNativeLoaded) {
                AdsManagerX.showNativeAd(refreshAdSpace, binding!!.adContainer as FrameLayout)
            } else if (isNoRefreshNativeLoaded) {
                AdsManagerX.showNativeAd(noRefreshAdSpace, binding!!.adContainer as FrameLayout)
            } else {
                runWhenAttached(FavrtActionCallback(this,6) )
            }
        }
    }

    /**
     * Any existing timer is cancelled first, so two timers never run at once, even when this
     * method returns early.
     */
    fun startRefreshTimer() {
        refreshTimer?.cancel()

        if (viewState.isAdShown) {
            return
        }

        // Only create timer if refresh is enabled
        val config = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig.fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP")
        // When the remote fetch returns null, the locally held nativeRefresh value decides. For
        // example, a null remote config with a local false means no timer is created.
        val shouldRefresh = config?.nativeRefresh ?: AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig.nativeRefresh

        if (!shouldRefresh) {
            return // Exit if refresh not enabled
        }

        refreshTimer = null
        // The timer's length is taken from scanTimeoutMs on the shared view model.
        val intervalMs = viewState.scanTimeoutMs
        refreshTimer = FragmentCountDownTimer(this, intervalMs, 1).apply {
            start()
        }
    }

    /**
     * The timer is nulled so the next resumeAdRefresh can create one, and isAdShown is set so
     * startRefreshTimer refuses to start until resumeAdRefresh clears it.
     */
    override fun onPause() {
        super.onPause()
        refreshTimer?.cancel()
        refreshTimer = null
        viewState.isAdShown = true
    }

    /**
     * The banner listener holds the ad container of the view being destroyed, so it is removed
     * from XMediatorAds before the view goes away.
     */
    override fun onDestroyView() {
        bannerListener?.let { XMediatorAds.banner.removeListener(it) }
        bannerListener = null
        super.onDestroyView()
    }

    /**
     * The runnable is posted to the ad container, so it runs on the main thread after the messages
     * already queued for that view.
     */
    override fun onResume() {
        super.onResume()
        if (!viewState.isListView) {
            resumeAdRefresh()
            (binding!!.adContainer as FrameLayout).post(RefreshRunnable(this,0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState.themeData.observe(viewLifecycleOwner, LiveDataObserver2(FavrtActionCallback(this, 2), 5))
        // Span count 1 with orientation 1 (vertical) makes the grid behave like a vertical list.
        val layoutManager = GridLayoutManager(activity, 1, 1, false)
        layoutManager.spanSizeLookup = SingleSpanSizeLookup()
        val currentBinding = binding
        val recyclerView = currentBinding?.recyclerView as FastScrollRecyclerView?
        val progressBar = currentBinding?.progressBar as ProgressBar?
        val emptyLayout = currentBinding?.emptyLayout as LinearLayout?
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The progress bar and empty layout are force-unwrapped, so the binding must have been set
        // by onCreateView.
        runWhenAttached(SongsObserver(this, progressBar!!, emptyLayout!!, 0))
        recyclerView?.setOnClickListener(DismissClickListener(this, 25))
        if (!viewState.isListView) {
            val hostActivity = activity
            if (hostActivity != null) {
                val connectivityObserver = ConnectivityObserver(hostActivity.applicationContext, 4)
                // Scoping to the activity shares one ConnectivityViewModel with the activity. The
                // factory is used only when that instance is first created.
                viewModel = ViewModelProvider(hostActivity, ConnectivityViewModelFactory(connectivityObserver))[ConnectivityViewModel::class.java]
                // Launched in the view lifecycle scope, so it is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch(block = LifecycleFlowStarter(this))
            }
            // Observed with the view lifecycle owner, so the callback stops when the view is
            // destroyed rather than when the fragment is.
            KoinStart.ageSdkReady.observe(viewLifecycleOwner, LiveDataObserver2(FavrtActionCallback(this, 4), 5))
        }
    }

    /**
     * Eligibility is decided in order: a missing activity or no network gives OFFLINE before
     * premium is checked, and only ELIGIBLE leads to a banner load.
     */
    fun loadBannerAd(config: AdConfigManager, container: FrameLayout) {
        if (!com.hm.admanagerx.AdsManagerX.isXMediatorInitialized()) {
            return
        }
        container.showView()
        
        val context = activity

        // Banners are only requested while online and for non-premium users
        var hasActiveAds = AdEligibility.ELIGIBLE

        // A detached fragment has a null activity, and that case is treated the same as being
        // offline.
        if (context == null || !context.isOnline()) {
            hasActiveAds = AdEligibility.OFFLINE
        } else {
            val isPremiumUser = context.isPremium()
            if (isPremiumUser) {
                hasActiveAds = AdEligibility.PREMIUM
            }
        }

        if (hasActiveAds == AdEligibility.ELIGIBLE) {
            if (com.hm.admanagerx.AdsManagerX.isXMediatorInitialized()) {
                val bannerAdKey = requireActivity().getString(R.string.Audio_Banner)
                
                // The previous listener is removed before a new one is added for this container.
                bannerListener?.let { XMediatorAds.banner.removeListener(it) }
                // Only one banner listener is kept per fragment; the old one is removed above, so
                // repeated loads do not stack listeners.
                val listener = BannerImpressionListener(this, container)
                bannerListener = listener
                XMediatorAds.banner.addListener(listener)
                
                XMediatorAds.banner.load(bannerAdKey)
            }
        }
    }
    
    /**
     * Same eligibility rule as loadBannerAd, but here it only places a banner that is already
     * loaded; nothing is requested.
     */
    fun showBannerAd(container: FrameLayout) {
        if (!AdsManagerX.isXMediatorInitialized()) return

        val context = activity
        val hasActiveAds = if (context != null && context.isOnline()) {
            if (context.isPremium()) AdEligibility.PREMIUM else AdEligibility.ELIGIBLE
        } else {
            AdEligibility.OFFLINE
        }

        if (hasActiveAds == AdEligibility.ELIGIBLE) {
            // The container is cleared first, so at most the current banner view stays inside it.
            container.removeAllViews()

            val bannerKey = requireActivity().getString(R.string.Audio_Banner)
            if (XMediatorAds.banner.isReady(bannerKey)) {
                // The ad space label is a fixed string passed to XMediatorAds for this banner key.
                XMediatorAds.banner.setAdSpace(bannerKey, "banner-ad-space")
                // Get the ad view
                val adView = XMediatorAds.banner.getView(bannerKey)
                adView?.let { view ->
                    val currentParent = view.parent
                    // An Android View can have only one parent, so the ad view is detached from
                    // any other ViewGroup before it is added here. Clearing that whole parent also
                    // removes any other children it held.
                    if (currentParent != container) {
                        if (currentParent is ViewGroup) {
                            currentParent.removeAllViews()
                        }
                        container.addView(view)
                    }
                }
            }
        }
    }
}
