/*
 * Runs thirteen numbered fragment actions (0 to 12) plus a default from one callable, so each
 * action can be passed around as an (Any?) -> Unit. The constructor's action picks the branch, and
 * invoke's argument is cast to what that branch expects: the activity, a theme or sort index,
 * remote ad details or a track list. Some branches build another AllTracksAdCallback for a
 * different action. Actions 4 and 5 run action 8, and action 9 runs action 10, so an ad flow
 * starts in one action and continues in another. Branches share state only through the fragment's
 * binding, viewModel, adapter, timer and sort fields.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.model2.MediaItem2
import android.widget.ImageView
import android.widget.TextView
import app.ui.ThemeUtils
import app.ui.hasAudioPermission
import app.ui.isNetworkAvailable
import app.ui.runWhenAttached
import app.ui.showView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import connectivity.ConnectivityViewModel
import connectivity.ConnectivityViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import connectivity.ConnectivityObserver

// Runs one of the fragment's callbacks, selected by [action].
class AllTracksAdCallback(
    private val fragment: AllTracksClickFragment,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Each cast throws ClassCastException when the argument has another type, so callers must
        // pair each action with its matching argument; action 11 casts only inside its deferred
        // block.
        when (action) {
0 -> {
                val activity = p1 as MainActivity
                // With audio permission only the payload view is hidden, and without it only the
                // progress bar is hidden.
                if (activity.hasAudioPermission()) {
                    (fragment.binding?.adViews?.payload as View?)?.visibility = View.GONE
                } else {
                    fragment.binding?.progressBar?.visibility = View.GONE
                }
                // The timer is started only when none exists, so repeated action 0 calls keep a
                // running countdown, while the default branch restarts it every time.
                if (fragment.expCountDownTimer == null) {
                    fragment.restartExpCountDownTimer()
                }
            }
1 -> {
                val activity = p1 as MainActivity
                // The native refresh ad loads only when the activity is not finishing, the config
                // enables native refresh and the user is not premium; a missing frameContainer
                // also skips the load.
                if (!activity.isFinishing && AdConfigManager.HOME_NATIVE_REFRESH_AD.adConfig.nativeRefresh && !fragment.viewModel.isPremium) {
                    fragment.binding?.frameContainer?.let { fc ->
                        fc.showView()
                        // Loaded, failed and impression outcomes all hide the progress bar, so it
                        // does not stay visible once the request settles.
                        AdsManagerX.loadNativeAd(
                            fragment.viewLifecycleOwner,
                            AdConfigManager.HOME_NATIVE_REFRESH_AD,
                            fc,
                            onAdLoaded = {
                                fragment.binding?.progressBar?.visibility = View.GONE
                            },
                            onAdFailedToLoadMethod = {
                                fragment.binding?.progressBar?.visibility = View.GONE
                            },
                            onAdImpression = { fragment.binding?.progressBar?.visibility = View.GONE })
                    }
                }
            }
2 -> {
                // p1 is the theme index, saved as selectedPosition before any view is tinted. The
                // same index drives the adapter button, the scroller bubble and handle colors, the
                // text, the gradient and the accent tint.
                p1 as Int
                fragment.selectedPosition = p1
                fragment.multiAdsAdapter.updateAdActionButtonWithThemeChange(p1)
                fragment.binding?.resultsList?.apply {
                    ThemeUtils.getThemeColor(p1, context).let(this::setBubbleColor)
                    ThemeUtils.getThemeColor(p1, context).let(this::setHandleColor)
                }
                (fragment.binding?.adViews?.extra as TextView?)?.let { ThemeUtils.setTextThemeColor(it, p1) }
                (fragment.binding?.adViews?.target as View?)?.let { ThemeUtils.setGradientBackground(it, p1) }
                (fragment.binding?.adViews?.config as ImageView?)?.let { ThemeUtils.tintImage(it, ThemeUtils.getAccentColorId(p1, fragment.requireContext())) }
            }
3 -> {
                // Only when the network is unavailable is AdLoadRunnable with 1 posted to the main
                // thread, to run 3000 ms later; with a network nothing is posted.
                if (!(p1 as MainActivity).isNetworkAvailable()) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        AdLoadRunnable(
                            fragment, 1
                        ), 3000
                    )
                }
            }
4 -> {
                val activity = p1 as MainActivity
                // This is tied to the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed. Action 8 starts the native banner experiment.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // Dispatchers.Main dispatches rather than running inline, so action 8 runs
                    // after the current invoke returns.
                    AllTracksAdCallback(fragment, 8).invoke(activity)
                }
            }
5 -> {
                p1 as MainActivity
                // Action 8 is handed to runWhenAttached instead of being called directly here.
                fragment.runWhenAttached(AllTracksAdCallback(fragment, 8))
            }
6 -> {
                p1 as Int
                // track() runs for every sort index, but an event is sent only for indexes 0 to 3
                // and only outside the first session. For example, index 2 in a later session
                // sends fo_sort_by_size, while index 5 sends nothing but still sorts.
                Analytics.track()
                when(p1){
                    0 -> if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.event("fo_sort_by_name")
                        Analytics.send()
                    }
                    1 -> if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.event("fo_sort_by_date")
                        Analytics.send()
                    }
                    2 -> if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.event("fo_sort_by_size")
                        Analytics.send()
                    }
                    3 -> if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.event("fo_sort_by_length")
                        Analytics.send()
                    }
                }
                // sortBy is stored before sorting, so a later track load in action 12 sorts with
                // the same index.
                fragment.sortBy = p1
                fragment.sortTracks(fragment.tracks, p1, fragment.fragmentVisible)
            }
7 -> {
                p1 as MainActivity
                if (!p1.isFinishing) {
                    val remoteAdDetails: AdConfig? =
                        AdConfigManager.HOME_NATIVE_REFRESH_AD.adConfig.fetchAdConfigFromRemote("HOME_NATIVE_REFRESH_AD")
                    // A null remote config leaves scanTimeoutMs and the timer untouched; otherwise
                    // the timeout is written before the timer starts.
                    remoteAdDetails?.let {
                        fragment.viewModel.scanTimeoutMs = remoteAdDetails.beforeAdLoadingTimeInMs
                        fragment.startExpCountDownTimer()
                    }
                }

            }
8 -> {
                p1 as MainActivity
                // Position 1 is marked failed now and again whenever onRefreshCallback fires;
                // assigning it replaces any earlier callback.
                fragment.viewModel.onRefreshCallback = {
                    fragment.multiAdsAdapter.notifyAdFailed(1)
                }
                fragment.multiAdsAdapter.notifyAdFailed(1)
                val remoteAdConfig =
                    AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP.adConfig.fetchAdConfigFromRemote("HANDLE_HOME_NATIVE_BANNER_EXP")
                Log.i(
                    fragment.logTag,
                    "startNativeBannerExp: ${fragment.binding?.frameContainer} $remoteAdConfig"
                )
                // With no remote config, or with isAdShow false, nothing happens beyond the
                // failure notice above.
                if (remoteAdConfig != null) {
                    if (remoteAdConfig.isAdShow) {
                        val belowPlayer = remoteAdConfig.adPosition
                        // The refresh flags only choose which units a new request uses; the checks
                        // below show any unit already loaded, whatever these flags say.
                        val bannerAdUnit =
                            if (remoteAdConfig.bannerRefresh) AdConfigManager.HOME_BANNER_REFRESH_AD
                            else AdConfigManager.HOME_BANNER_NO_REFRESH_AD
                        val nativeAdUnit =
                            if (remoteAdConfig.nativeRefresh) AdConfigManager.HOME_NATIVE_REFRESH_AD
                            else AdConfigManager.HOME_NATIVE_NO_REFRESH_AD

                        fragment.binding?.frameContainer?.let { frame ->
                            frame.showView()
                            // Already loaded ads win in a fixed order: banner refresh, banner
                            // no-refresh, native refresh, then native no-refresh. A new request
                            // starts only when none of them is loaded.
                            if (AdsManagerX.isBannerAdLoaded(AdConfigManager.HOME_BANNER_REFRESH_AD)) {
                                fragment.showBannerAd(frame)
                            } else if (AdsManagerX.isBannerAdLoaded(AdConfigManager.HOME_BANNER_NO_REFRESH_AD)) {
                                fragment.showBannerAd(frame)
                            } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_REFRESH_AD)) {
                                AdsManagerX.showNativeAd(AdConfigManager.HOME_NATIVE_REFRESH_AD, frame)
                            } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.HOME_NATIVE_NO_REFRESH_AD)) {
                                AdsManagerX.showNativeAd(AdConfigManager.HOME_NATIVE_NO_REFRESH_AD, frame)
                            } else if (remoteAdConfig.adType == 1) {
                                fragment.xMediatorFallback =
                                    NativeAdLoadAction(remoteAdConfig, fragment, frame, nativeAdUnit)
                                fragment.loadBannerAd(bannerAdUnit, frame)
                            } else {
                                fragment.onRetry =
                                    NativeAdLoadAction(
                                        fragment,
                                        remoteAdConfig,
                                        frame,
                                        bannerAdUnit
                                    )
                                fragment.loadNativeAd(nativeAdUnit, frame)
                            }
                        }
                    }
                }
            }
9 -> {
                p1 as RemoteAdDetails
                // When show is true, action 10 is deferred until the fragment is attached; when
                // false, position 1 is marked failed and no load starts.
                if (p1.show) {
                    fragment.runWhenAttached(AllTracksAdCallback(fragment, 10))
                } else {
                    fragment.multiAdsAdapter.notifyAdFailed(1)
                }

            }
10 -> {
                p1 as MainActivity
                // A null activity skips both steps. The ViewModel is scoped to the activity, so
                // ViewModelProvider returns any ConnectivityViewModel already made there, and the
                // factory is used only the first time.
                fragment.activity?.let { activity ->  activity }?.also { activity ->
                    fragment.loadingHelper = ViewModelProvider(
                        activity, ConnectivityViewModelFactory(
                            ConnectivityObserver(activity.applicationContext, 4)
                        )
                    )[ConnectivityViewModel::class.java]
                    // The collector runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed, which can be earlier than the fragment itself.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = { LifecycleCollectCoroutine(fragment).run() }
                    )
                }
            }
11 -> {
                // The list is cast only when the deferred block runs, so a wrong argument type
                // fails at that point, not at invoke.
                fragment.runWhenAttached {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(17, fragment, p1 as ArrayList<*>).invoke(it)
                }

            }
12 -> {
                p1 as ArrayList<MediaItem2>?
                fragment.binding?.progressBar?.visibility = View.GONE
                val currentTrack = fragment.trackState
                Analytics.track()
                // A null or empty list shows controlsLayout and leaves tracks, the title and the
                // sort untouched.
                if (!p1.isNullOrEmpty()) {
                    // The title is the all-tracks string followed by the count in parentheses; for
                    // example, 42 items add " (42)".
                    fragment.binding?.titleText?.text =
                        fragment.getString(R.string.text_all_tracks) + " (" + p1.size + ")"
                    fragment.binding?.controlsLayout?.visibility = View.GONE
                    if (!fragment.viewModel.isPremium) {
                        // Shared data is observed only for users who are not premium.
                        fragment.observeSharedData()
                    }
                    for (mediaItem2 in p1) {
                        // Each flag is rewritten on every load, so stale hidden flags are cleared.
                        // A null path leaves every item visible.
                        if (currentTrack?.imagePath != null && mediaItem2.composer == currentTrack?.imagePath) {
                            mediaItem2.hidden = true
                        } else {
                            mediaItem2.hidden = false
                        }
                    }
                    // tracks is replaced before sorting, so a later sort action (6) works on this
                    // list; the sort uses the stored sortBy.
                    fragment.tracks = p1
                    fragment.sortTracks(p1, fragment.sortBy, fragment.fragmentVisible)
                } else {
                    fragment.binding?.controlsLayout?.visibility = View.VISIBLE
                }
            }
        else -> {
                // Any action number outside 0 to 12 lands here and restarts the timer even when
                // one is running, unlike action 0.
                p1 as MainActivity
                fragment.restartExpCountDownTimer()
            }

        }
    }
}
