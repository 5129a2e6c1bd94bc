/*
 * Runs one of many audio-player screen actions from a single function-typed class: the caseId
 * fixed at construction picks a branch of invoke, and that branch casts the argument o to the type
 * it needs, such as MainActivity, Boolean, Int, Float, String, PopupWindow, DownloadBinder,
 * ScaleRange or RemoteAdDetails. The branches read and write shared state on the given
 * AudioPlayerFragment2. For example, exitAppOnBack and finishOnBack are set in cases 0 and 2 and
 * read by the back handling in case 5, pendingNativeCallback is set in case 15 and run in case 17,
 * and floatingService is chosen in case 14. Several branches build further PlayerCallback
 * instances with other ids and pass them to runWhenAttached, ad loaders or LiveData observers, so
 * cases chain: 3 and 26 lead to 15, 4 leads to 17, 8 leads to 18, and the default leads to 24. Any
 * id outside 0 to 28 falls into the else branch, which registers the ad-detail observers.
 */
package app.player

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

import java.io.File

import kotlinx.coroutines.launch

import analytics.Analytics
import app.core.AppComponent
import app.dispatch.MenuActionHandler
import app.floatingplayer.DownloadBinder
import app.main.callbacks.MainFragmentAction
import connectivity.ConnectivityObserver
import connectivity.ConnectivityViewModel
import connectivity.ConnectivityViewModelFactory
import app.model2.ScaleRange
import app.activity.LiveDataObserver2
import app.ui.DialogHelpers
import app.ui.ThemeUtils
import app.ui.closeFragmentWithAnimation
import app.ui.formatDuration
import app.ui.hideView
import app.ui.runWhenAttached
import app.ui.shareFileWithMessage
import app.ui.shareText
import app.ui.showToast
import app.ui.showView
import app.callbacks.CaseObserver

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models.RemoteAdDetails
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

// One callback type for the audio player fragment; the behaviour is picked by caseId.
class PlayerCallback(
    val fragment: AudioPlayerFragment2,
    val caseId: Int
) : (Any?) -> Unit {

    /**
     * This constructor ignores the activity and fixes caseId at 25, so the callback it builds only
     * stores a String argument as adPlacement.
     */
    constructor(activity: FragmentActivity, fragment: AudioPlayerFragment2) : this(fragment, 25)

    /**
     * Each branch casts o without checking it, so passing the wrong type for a caseId throws a
     * ClassCastException, and a null passed to a non-nullable cast fails there too.
     */
    override fun invoke(o: Any?) {
        when (caseId) {
            0 -> {
                // Clearing exitAppOnBack means the back handling in case 5 no longer finishes the
                // activity on that flag; MenuActionHandler 23 then runs once the fragment is
                // attached.
                fragment.viewModel.markRatingDone()
                fragment.exitAppOnBack = false
                fragment.runWhenAttached { MenuActionHandler(23)(it) }
            }
            1 -> {
                // This only postpones the rating dialog and leaves the back flags unchanged.
                fragment.viewModel.postponeRatingDialog()
            }
            2 -> {
                fragment.exitAppOnBack = false
                // With finishOnBack true, the next back press handled by case 5 calls
                // activity.finish() instead of closing the fragment with animation.
                fragment.finishOnBack = true
            }
            3 -> {
                // The native banner setup of case 15 is deferred until the fragment is attached.
                fragment.runWhenAttached(PlayerCallback(fragment, 15))
            }
            4 -> { /* AUDIO_NATIVE_REFRESH_AD */
                (o as MainActivity).run {
                    if (!this.isFinishing) {
                        // A refresh load happens only when remote config enables nativeRefresh,
                        // the user is not premium and a container exists. When the ad loads, case
                        // 17 runs the pending native callback and hides the container if the
                        // refresh unit is not reported as loaded.
                        if (AdConfigManager.AUDIO_NATIVE_REFRESH_AD.adConfig.nativeRefresh && !fragment.isPremium && fragment.adContainer != null) {
                            AdsManagerX.loadNativeAd(
                                lifecycleOwner = fragment.viewLifecycleOwner,
                                adConfigManager = AdConfigManager.AUDIO_NATIVE_REFRESH_AD,
                                adContainer = fragment.adContainer,
                                onAdLoaded = { PlayerCallback(fragment, 17)(null) },
                                onAdImpression = NativeAdTask(fragment, 2),
                                onAdFailedToLoadMethod = NativeAdTask(fragment, 3)
                            )
                        }
                    }
                }
            }
            5 -> { /* check Back Pressed */
                val activity = o as MainActivity
                Log.e("TAG", "checkBackPressed: ")
                // The player is marked closed and onDismiss fires before the finish-or-close
                // choice, so both paths see the same closed state.
                fragment.viewModel.repository.audioPlayerOpen.value = false
                fragment.viewModel.onDismiss?.invoke()
                // Either flag finishes the whole activity. For example, after case 2 finishOnBack
                // is true and finish() runs; after case 0 alone both flags can be false, so the
                // fragment only closes.
                if (fragment.finishOnBack || fragment.exitAppOnBack) {
                    activity.finish()
                    Log.e("CHECK_AP_BACK_PRESS", "Inside Else Finish")
                } else {
                    fragment.closeFragmentWithAnimation(activity, "closeFragDirectly AudioPlayerFragment")
                    Log.e("CHECK_AP_BACK_PRESS", "Inside IF closeFragDirectly")
                }
            }
            6 -> {
                (o as MainActivity).run {
                    if (!this.isFinishing) {
                        val audioNativeRefreshConfig =
                            AdConfigManager.AUDIO_NATIVE_REFRESH_AD.adConfig.fetchAdConfigFromRemote(
                                "AUDIO_NATIVE_REFRESH_AD"
                            )
                        // If no remote config comes back, the timer is not started and the
                        // fragment keeps its earlier beforeAdLoadingTimeInMs. The value is
                        // assigned before startExpiryTimer so the timer reads the new one.
                        if (audioNativeRefreshConfig != null) {
                            fragment.beforeAdLoadingTimeInMs = audioNativeRefreshConfig.beforeAdLoadingTimeInMs
                            fragment.startExpiryTimer()
                        }
                    }
                }
            }
            7 -> {
                fragment.coordinatorLayout?.hideView()
            }
            // Every themeData value reaches case 18 as an Int. The same second argument, 21, is
            // used for each LiveDataObserver2 built in this class.
            8 -> {
                (o as MainActivity).run {
                    // The fragment view is the lifecycle owner, so this observer is removed when
                    // the view is destroyed. Each call registers another observer.
                    fragment.viewModel.themeData.observe(fragment.viewLifecycleOwner, LiveDataObserver2(PlayerCallback(fragment, 18), 21))
                }
            }
            9 -> {
                // true selects the uncheck drawable and false selects the checked one.
                if (o as Boolean) {
                    fragment.ivBackIcon?.setImageResource(R.drawable.all_fav_uncheck_black_theme)
                } else {
                    fragment.ivBackIcon?.setImageResource(R.drawable.all_fav_black_theme)
                }
            }
            10 -> { /* fo_audio_repeat_one */
                // The analytics tag and logError call run only outside the first session; cases
                // 11, 12 and 13 use the same guard.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.setThreadTag("fo_audio_repeat_one")
                    AppComponent.logError()
                }
                (o as MainActivity).mainFragment?.floatingService?.repeatMode = 1
                fragment.ivRepeatMode?.setImageResource(R.drawable.repeat_one_theme_black)
                // setColorFilter(0) and a null background undo the accent tint and the background
                // that the shuffle branch in case 11 applies.
                fragment.ivRepeatMode?.setColorFilter(0)
                fragment.repeatContainer?.background = null
            }
            11 -> { // fo_audio_shuffle_on
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.setThreadTag("fo_audio_shuffle_on")
                    AppComponent.logError()
                }
                (o as MainActivity).mainFragment?.floatingService?.repeatMode = 2
                fragment.ivRepeatMode?.setImageResource(R.drawable.shuffle_depth)
                fragment.activity?.showToast("Shuffle On")
                // The icon is tinted with the accent colour of the current themeIndex only when
                // both the activity and the icon exist.
                fragment.activity?.let { it -> fragment.ivRepeatMode?.let { it1 -> ThemeUtils.tintImage(it1, ThemeUtils.getAccentColorId(fragment.themeIndex, it)) } }
                fragment.repeatContainer?.setBackgroundResource(R.drawable.repeat_back_theme)
            }
            12 -> { // fo_audio_repeat_off
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.setThreadTag("fo_audio_repeat_off")
                    AppComponent.logError()
                }
                (o as MainActivity).mainFragment?.floatingService?.repeatMode = 0
                fragment.ivRepeatMode?.setImageResource(R.drawable.repeat_off_black)
                fragment.activity?.showToast(fragment.getString(R.string.repeat_off))
                fragment.ivRepeatMode?.setColorFilter(0)
                fragment.repeatContainer?.background = null
            }
            13 -> { /* fo_audio_speed_ok_click */
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.logger.setThreadTag("fo_audio_speed_ok_click")
                    AppComponent.logError()
                }
                // The label shows the speed unclamped, while the service gets the clamped value.
                // For example, 2.5f is shown as formatted but 2.0f is applied, and 0.1f becomes
                // 0.3f. When getFloatingService returns null, only the label changes.
                val speed = o as Float
                fragment.tvSpeedLabel?.text = fragment.formatSpeed(speed)
                fragment.getFloatingService()?.apply {
                    playbackSpeed = speed.coerceIn(0.3f, 2.0f)
                    applySpeed()
                }
            }
            14 -> { /* Service Binding Logic */
                // The service is taken from the binder first, then from the main fragment, then
                // from the repository. If all three are null, floatingService stays null and
                // setupPlayerObservers still runs.
                var service: FloatingLayoutService? = (o as DownloadBinder?)?.service
                if (service == null) {
                    service = (fragment.activity as? MainActivity)
                        ?.mainFragment?.floatingService
                        ?: fragment.viewModel.repository.floatingService
                }
                fragment.floatingService = service
                // Observers are set up only after floatingService is assigned, so they use the
                // service just chosen.
                fragment.setupPlayerObservers()
            }
            15 -> {
                fragment.apply {
                    viewModel.apply {
                        // The banner callback is installed before the config checks, so it is in
                        // place even when the setup below stops early.
                        nativeBannerCallback = NativeAdTask(fragment, 4)
                    }
                    val audioConfig = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.adConfig.fetchAdConfigFromRemote(
                        "HANDLE_AUDIO_NATIVE_BANNER_EXP"
                    )
                    Log.i(logTag, "startNativeBannerExp: ${fragment.adContainer} $audioConfig")
                    audioConfig?.apply {
                        if (!isAdShow) {
                            // Because apply is inline, this return leaves invoke itself. A null
                            // config also skips everything after the log line.
                            return
                        }
                        adPosition
                        bannerRefresh
                        val isAdRefresh = nativeRefresh
                        // nativeRefresh only decides which unit a fresh load uses; the
                        // already-loaded checks below look at both native units either way.
                        val nativeAdUnit = if (isAdRefresh) {
                            AdConfigManager.AUDIO_NATIVE_REFRESH_AD
                        } else {
                            AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD
                        }

                        adContainer?.let { container ->
                            container.showView()
                            // Nothing native is shown or loaded while either audio banner unit is
                            // loaded, although the container has already been made visible.
                            // Otherwise the order is: a loaded refresh native, then a loaded
                            // no-refresh native, then a new load unless adType is 1.
                            if (!AdsManagerX.isBannerAdLoaded(AdConfigManager.AUDIO_BANNER_REFRESH_AD) &&
                                !AdsManagerX.isBannerAdLoaded(
                                    AdConfigManager.AUDIO_BANNER_NO_REFRESH_AD)){
                                if (AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                                    AdsManagerX.showNativeAd(
                                        adConfigManager = AdConfigManager.AUDIO_NATIVE_REFRESH_AD,
                                        container = adContainer
                                    )
                                } else if (AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD)) {
                                    AdsManagerX.showNativeAd(
                                        adConfigManager = AdConfigManager.AUDIO_NATIVE_NO_REFRESH_AD,
                                        container = adContainer
                                    )
                                }else if (adType != 1) {
                                    // This is the callback that case 17 invokes once a refresh ad
                                    // loads.
                                    pendingNativeCallback = NativeAdTask(fragment, 5)
                                    Log.i(logTag, "loadNative: ")
                                    container.showView()
                                    // Load and failure both go to NativeAdLoader with the same
                                    // unit and container, with mode 0 for loaded and mode 1 for
                                    // failed.
                                    AdsManagerX.loadNativeAd(
                                        lifecycleOwner = viewLifecycleOwner,
                                        adConfigManager = nativeAdUnit,
                                        adContainer = container,
                                        onAdLoaded = NativeAdLoader(fragment, nativeAdUnit, container, 0),
                                        onAdImpression = NativeAdTask(fragment, 6),
                                        onAdFailedToLoadMethod = NativeAdLoader(fragment, nativeAdUnit, container, 1)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            16 -> {
                if (o as Boolean) {
                    // true shows the selected lyrics icon and false the unselected one.
                    fragment.ivLyricsIcon?.setImageResource(R.drawable.lyrics_selected)
                } else {
                    fragment.ivLyricsIcon?.setImageResource(R.drawable.lyrics_unselected)
                }
            }
            17 -> {
                // This runs from the onAdLoaded hook of case 4. The container is hidden afterwards
                // if the refresh native is still not reported as loaded.
                fragment.pendingNativeCallback?.invoke()
                if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                    fragment.adContainer?.visibility = View.GONE
                }
            }
            18 -> {
                val currentSpeedMode = o as Int
                // The Int from themeData is stored before any drawable lookup, so the icon lookups
                // below read the new themeIndex.
                fragment.themeIndex = currentSpeedMode

                fragment.ivSecondaryIcon?.let { view ->
                    fragment.activity?.let { view.setBackgroundResource(ThemeUtils.getPlayerLiteDrawableId(it, currentSpeedMode)) }
                }

                // Resolves the "main_theme<n>_player_dark" drawable for the theme
                fun setBackgroundByTheme(view: View?, theme: Int) {
                    view ?: return
                    val ctx = fragment.activity ?: return

                    // For example, theme 3 builds "main_theme3_player_dark", while theme 0 or a
                    // negative theme falls back to theme 1. getIdentifier returns 0 for an unknown
                    // name, and setBackgroundResource(0) then clears the background.
                    val safeId = if (theme > 0) {
                        val themeName = "main_theme${theme}_player_dark"
                        ctx.resources.getIdentifier(themeName, "drawable", ctx.packageName)
                    } else {
                        ctx.resources.getIdentifier("main_theme1_player_dark", "drawable", ctx.packageName)
                    }

                    view.setBackgroundResource(safeId)
                }

                // Theme Green Box
                fragment.view?.findViewById<ImageView>(R.id.ivThemeGreenBox)
                    ?.let { setBackgroundByTheme(it, currentSpeedMode) }

                // Icons
                fragment.activity?.let { act ->
                    val iconRes = ThemeUtils.getMainThemeInfoDrawableId(act, fragment.themeIndex)
                    // The same info drawable is used for both the speed icon and the ivRepeat
                    // view.
                    fragment.ivSpeedIcon?.setImageResource(iconRes)

                    fragment.view?.findViewById<ImageView>(R.id.ivRepeat)?.apply {
                        setImageResource(iconRes)
                    }
                }

                // Banner + RecyclerView
                fragment.activity?.let { act ->
                    val prefix = ThemeUtils.getMainThemeDrawableId(fragment.themeIndex, act)

                    fragment.view?.findViewById<RelativeLayout>(R.id.relBannerAutoBottom)
                        ?.setBackgroundResource(prefix)

                    fragment.view?.findViewById<RecyclerView>(R.id.rvBanner1)
                        ?.setBackgroundResource(prefix)
                }
            }
            19 -> {
                // Only an explicit true acts; false and null do nothing. The task is posted to the
                // container's queue rather than run inline, and only for non-premium users.
                if (o as Boolean? == true) {
                    if (!fragment.isPremium) {
                        fragment.adContainer?.post(FragmentTaskRunnable(fragment, 2))
                    }
                }
            }
            20 -> {
                // Menu choices 1 to 6 each map to one action below; any other value does nothing.
                val dialogCase = o as Int
                fragment.apply {
                    when (dialogCase) {
                        1 -> {
                                Analytics.logger.setThreadTag("player_add_playlist")
                                AppComponent.logError()
                                setupTrackSelection()
                        }
                        2 -> {
                            Analytics.logger.setThreadTag("player_menu_equalizer")
                            AppComponent.logError()
                            // The equalizer choice always logs player_menu_equalizer, but logs
                            // fo_audio_eqzr_click only outside the first session.
                            if (!KoinStart.IS_FIRST_SESSION) {
                                Analytics.logger.setThreadTag("fo_audio_eqzr_click")
                                AppComponent.logError()
                            }
                            openEqualizer()
                        }
                        3 -> fragment.runWhenAttached { MenuActionHandler(25)(it) }
                        4 -> fragment.runWhenAttached { MenuActionHandler(26)(it) }
                        5 -> {
                            Analytics.logger.setThreadTag("player_speed_dialog")
                            AppComponent.logError()
                            showSpeedDialog()
                        }
                        6 -> {
                            Analytics.logger.setThreadTag("player_menu_share_audio")
                            AppComponent.logError()

                            // Audio with a file path shares the file with a message, and youtube
                            // items share the name and path as text. Other types or a null song
                            // share nothing.
                            if (fragment.currentSong?.songType != null && fragment.currentSong?.songType == "audio" && currentSong?.filePath != null) {
                                // Share local audio file
                                activity?.shareFileWithMessage(
                                    File(currentSong?.filePath ?: ""),
                                    "https://share.example/app"
                                )
                            } else if (currentSong?.songType != null && currentSong?.songType == "youtube") {
                                // Share YouTube audio
                                fragment.activity?.shareText(
                                    fragment.currentSong?.songName ?: "",
                                    fragment.currentSong?.filePath ?: ""
                                )
                            }
                        }
                    }
                }
            }
            21 -> {
                fragment.apply {
                    // The popup is kept on the fragment so other fragment code can reach it later.
                    speedPopup = o as PopupWindow
                }
            }
            22 -> {
                (o as MainActivity).run {
                    // The fragment closes first. MainFragmentAction 6 then runs once the main
                    // fragment is attached, and is skipped when mainFragment is null.
                    fragment.closeFragmentWithAnimation(this, "minimizePlayer")
                    mainFragment?.let {
                        it.runWhenAttached(MainFragmentAction(it, 6))
                    }
                }
            }
            23 -> {
                // isShowingAd is cleared before the carousel scrolls to the index passed in o.
                fragment.isShowingAd = false
                fragment.imageCarousel?.recyclerView?.scrollToPosition(o as Int)
            }
            24 -> {
                // When show is false nothing happens. For premium users return@apply ends only the
                // apply block, not invoke.
                if ((o as RemoteAdDetails).show) {
                    fragment.apply {
                        if (isPremium) return@apply
                        activity?.apply {
                            val connectivityFactory = ConnectivityViewModelFactory(
                                ConnectivityObserver(
                                    applicationContext,
                                    4
                                )
                            )
                            // The ViewModel is scoped to the activity, so ViewModelProvider
                            // returns the existing instance when there is one, and the factory is
                            // used only the first time.
                            connectivityViewModel = ViewModelProvider(
                                this,
                                connectivityFactory
                            )[ConnectivityViewModel::class.java]

                            // The coroutine is cancelled when the fragment view is destroyed, and
                            // each call launches another collector.
                            viewLifecycleOwner.lifecycleScope.launch {
                                collectWhileStarted()
                            }
                        }
                    }
                }
            }
            25 -> {
                Log.d("CHECK_ADMOB_AD", "AudioPlayer-Exit-Loaded")
                // The String is stored as adPlacement without any checks.
                fragment.adPlacement = (o as String)
            }
            26 -> {
                (o as MainActivity).run {
                    fragment.runWhenAttached(PlayerCallback(fragment, 15))
                }
            }
            27 -> {
                (o as MainActivity).run {
                    // Null progress values are ignored, and the observer is removed with the
                    // fragment view.
                    fragment.viewModel.progressData.observe(fragment.viewLifecycleOwner, LiveDataObserver2(
                        { progress: Int? -> progress?.let { fragment.progressSeekBar?.progress = it } }, 21))
                }
            }
            28 -> {
                val theme = o as ScaleRange
                fragment.apply {
                    try {
                        // These values are applied only while isBound is false. minScale becomes
                        // the position and maxScale becomes the maximum, both in seconds; for
                        // example, minScale 65.0 gives progress 65 and formats "65000"
                        // milliseconds.
                        if (!isBound) {
                            audioTheme= theme.minScale!!.toInt()
                            // A null scale throws on the !! operator, and requireActivity throws
                            // when the fragment is detached. Both exceptions are caught below, so
                            // views set before the throw keep their new values.
                            sessionCount = theme.maxScale!!.toInt()

                            progressSeekBar?.max = sessionCount
                            progressSeekBar?.progress = audioTheme

                            seekArc?.max = sessionCount
                            seekArc?.progress = audioTheme

                            tvAlbum?.text = activity?.formatDuration(audioTheme.times(1000).toString())
                            tvArtist?.text = requireActivity().formatDuration(sessionCount.times(1000).toString())
                        }
                    } catch (exc: Exception) {
                        AppComponent.logError()
                    }
                }
            }
            else -> {
                val activity = o as MainActivity
                // Observers are registered only for non-premium users while the activity is
                // neither finishing nor destroyed.
                if (!fragment.isPremium && !activity.isFinishing && !activity.isDestroyed) {
                    try {
                        // remoteAdDetails and nativeAdDetails are both tied to the fragment view
                        // lifecycle.
                        fragment.viewModel.repository.remoteAdDetails.observe(
                            fragment.viewLifecycleOwner,
                            LiveDataObserver2(PlayerCallback(fragment, 24), 21)
                        )
                        // nativeAdDetails goes to CaseObserver case 6 together with the fragment
                        // and the activity.
                        fragment.viewModel.repository.nativeAdDetails.observe(
                            fragment.viewLifecycleOwner,
                            CaseObserver(6, fragment, activity)
                        )
                    } catch (exc: Exception) {
                        // This catch also covers viewLifecycleOwner throwing when the fragment has
                        // no view; the error is only logged.
                        AppComponent.logError()
                    }
                }
            }
        }
    }
}
