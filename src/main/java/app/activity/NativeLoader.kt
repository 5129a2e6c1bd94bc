/*
 * Runs one of several MainActivity flows, chosen by the integer kind fixed at construction, each
 * time it is invoked with one argument. Kind 0 leaves the splash screen without internet, and kind
 * 1 decides after consent whether to load splash ads. Kinds 2 and 3 report App Open and
 * interstitial failures, kind 4 handles the end of the splash timer, and every other kind starts
 * floating audio for a track list. Each branch reads and changes state on the same activity
 * (timers, handlers, settings flags, the nav controller). Kinds 0 and 4 cancel splashTimer and
 * timeoutHandler first, so their pending callbacks cannot run after this navigation.
 */
package app.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.SharedStateHolder
import app.ui.isNetworkAvailable
import app.ui.isServiceRunning
import app.core.AppComponent
import analytics.Analytics
import app.model2.PlayBucket
import app.mainboard.callbacks.NotificationHelper
import com.hm.admanagerx.AdConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.ServiceReceiver
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi

/**
 * The kind value picks the branch in invoke. Kinds 0 and 1 ignore p1, kinds 2 and 3 put it into
 * failure text, kind 4 reads it as a Boolean, and any other kind casts it to a track list.
 */
class NativeLoader(
    val activity: MainActivity,
    val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Passes only activity and kind to the primary constructor; the two AdConfigManager arguments
     * are not stored.
     */
    constructor(
        activity: MainActivity,
        manager: AdConfigManager,
        secondManager: AdConfigManager,
        kind: Int,
    ) : this(activity, kind)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val activity = activity
                activity.splashTimer?.cancel()
                activity.timeoutHandler?.removeCallbacksAndMessages(null)
                // Takes the first child of the NavHostFragment and casts it to SplashFragment. The
                // result is null if the host is missing, has no children, or its first child is
                // another type; getOrNull keeps an empty child list from throwing.
                val topFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    .let { it as? NavHostFragment }
                    ?.childFragmentManager?.fragments?.getOrNull(0)
                    .let { it as? SplashFragment }
                Log.e("TAG", "startActivity------> 11  :  $topFragment")
                // When topFragment is null, the left side is null and never equals R.id.splashFr,
                // so no navigation happens.
                if (topFragment?.findNavController()?.currentDestination?.id == R.id.splashFr) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetworkInfo can be null when there is no network; here it only feeds
                    // the log line, and the navigation below runs either way.
                    val networkInfo = connectivityManager.activeNetworkInfo
                    Log.e(
                        "TAG",
                        "startActivity------> 12 " + (networkInfo != null &&
                                networkInfo.isConnectedOrConnecting) + "  :  " + activity.isPremium
                    )
                    activity.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_language)
                }
                // The analytics tag and mHandler cleanup run even when the splash destination was
                // not current.
                activity.mHandler?.removeCallbacksAndMessages(null)
                Analytics.logger.tag("splashNoInternet")
                AppComponent.log()
            }
            1 -> {
                val activity = activity
                // Once the opening-screen flag is set, this branch does nothing on later calls, so
                // the ad load and flag update below happen only while it is false.
                if (activity.settings.isOpeningScreenVisit) {
                    Log.i(activity.TAG, "callAdsAfterConsent: Not in language session")
                    return
                }
                if (activity.intent != null) {
                    // Splash ads load unless the launch intent carries isFromIntent=true; a
                    // missing extra counts as false, so normal launches load ads.
                    if (!activity.intent.getBooleanExtra("isFromIntent", false)) {
                        Log.d("CHECK_ADMOB_AD", "Condition Verified")
                        activity.loadSplashAdsIfEligible()
                    }
                } else {
                    Log.d("CHECK_ADMOB_AD", "Null Scenario")
                    activity.loadSplashAdsIfEligible()
                }
                // All three conditions must hold: no language chosen yet, network up, and not
                // premium. Only then is the visit flag set, which blocks later kind-1 calls at the
                // check above.
                if (!activity.settings.repository.prefs.getBoolean("languageSelection") &&
                    activity.isNetworkAvailable() &&
                    !activity.settings.repository.prefs.getBoolean("is_premium")
                ) {
                    activity.settings.isOpeningScreenVisit = true
                }
            }
            2 -> {
                val activity = activity
                // Kinds 2 and 3 pass p1, the failure detail, on as text prefixed with "onAdFailed:
                // ".
                Log.e(activity.TAG, "TAG loadAppOpenAd: onAdFailed $p1")
                activity.onSplashAppOpenFailed("onAdFailed: $p1")
            }
            3 -> {
                val activity = activity
                Log.e(activity.TAG, "TAG loadInterAd (splash): onAdFailed $p1")
                activity.onSplashInterFailed("onAdFailed: $p1")
            }
            4 -> {
                // The safe cast yields null for a non-Boolean or null p1. Only true enters the
                // branch, so false and null make this call do nothing.
                val isSplashAdsShown = p1 as? Boolean
                val activity = activity
                if (isSplashAdsShown == true) {
                    // An App Open ad was requested but not shown yet: retry later instead of navigating
                    if (activity.splashAdsRequested && !activity.splashAdsShown &&
                        !activity.settings.repository.prefs.getBoolean("is_premium")
                    ) {
                        // In this gate case the method returns without cancelling timers or
                        // clearing handlers, so the splash stays up until the retried load leads
                        // to another call.
                        Log.w(
                            activity.TAG,
                            "splashTimeCompleted: waiting for AppOpen show before navigation"
                        )
                        activity.retrySplashAppOpenLoad("splashTimeCompleted gate")
                    } else {
                        Log.e("CHECK_SPLASH", "splashTimeCompleted Called")
                        activity.splashTimer?.cancel()
                        activity.timeoutHandler?.removeCallbacksAndMessages(null)

                        // Same lookup as kind 0: a SplashFragment only when it is the first child
                        // of the nav host.
                        val topFragment = activity.supportFragmentManager
                            .findFragmentById(R.id.nav_host_fragment)
                            .let { it as? NavHostFragment }
                            ?.childFragmentManager
                            ?.fragments
                            ?.get(0) as? SplashFragment

                        if (topFragment != null) {
                            // skipSplashAds is reset only when the splash fragment is found.
                            activity.skipSplashAds = false
                            val isSplash = topFragment.findNavController().currentDestination?.id ==
                                    R.id.splashFr

                            if (isSplash) {
                                Log.e(
                                    "CHECK_PREMIUM_SPLASH_RESPONSE",
                                    "Splash Time Completed Show? - ${activity.settings.isBillingInitializeShow}"
                                )
                                // The checks run in order: onboarding wins if it has not been
                                // seen. Next comes the paywall route, which needs a ready ad,
                                // non-premium, network and the billing-show flag. Otherwise the
                                // language screen is shown.
                                if (!activity.settings.repository.prefs.getBoolean("onboardingSeen")) {
                                    activity.findNavController(R.id.nav_host_fragment)
                                        .navigate(R.id.navigation_onboarding)
                                } else if (activity.mainHelper?.adReady == true &&
                                    !activity.settings.repository.prefs.getBoolean("is_premium") &&
                                    activity.isNetworkAvailable() &&
                                    activity.settings.isBillingInitializeShow
                                ) {
                                    activity.findNavController(R.id.nav_host_fragment)
                                        .navigate(R.id.navigation_language)
                                    activity.settings.isOnboardingResume = true
                                    // adsLoadPending lets PaywallUi start once while the flag
                                    // stays true. A second call with the flag already set still
                                    // navigates to language but starts no second paywall.
                                    if (!activity.adsLoadPending) {
                                        activity.adsLoadPending = true
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                PaywallUi::class.java
                                            )
                                        )
                                    }
                                } else {
                                    activity.findNavController(R.id.nav_host_fragment)
                                        .navigate(R.id.navigation_language)
                                }
                            }
                        }

                        // Handlers are cleared and then nulled, so later ?. calls on them in kinds
                        // 0 and 4 do nothing. This runs whether or not a fragment was found.
                        activity.mHandler?.removeCallbacksAndMessages(null)
                        activity.timeoutHandler?.removeCallbacksAndMessages(null)
                        activity.mHandler = null
                        activity.timeoutHandler = null
                    }
                }
            }
            else -> {
                // The cast checks only that p1 is an ArrayList; element types are not checked at
                // runtime.
                val list = p1 as ArrayList<PlayBucket>
                val activity = activity
                Analytics.logger.debug()
                Log.e("START_AUDIO", "openAudioPlayer MainActivity: Called")
        
                try {
                    // An empty list skips starting any service, but the album-art caching below
                    // still runs and finds nothing to cache.
                    if (list.isNotEmpty()) {
                        val serviceIntent = Intent(activity, FloatingLayoutService::class.java)
                        val videoIntent = Intent(activity, FloatingVideoPlayerService::class.java)
        
                        // The floating video service is stopped before audio starts; a failure to
                        // stop is only logged, and audio setup continues.
                        if (activity.isServiceRunning(FloatingVideoPlayerService::class.java)) {
                            try {
                                activity.stopService(videoIntent)
                            } catch (e: Exception) {
                                Log.e("exBind-onClose", "check $e")
                            }
                        }
        
                        // postValue hands the value to observers on the main thread later, not at
                        // once.
                        activity.settings.serviceState.postValue(true)
                        activity.settings.willPlayAudioInMainMainActivity = true
                        
                        // apply changes serviceIntent itself, so audioIntent is the same object.
                        // It asks for playback from position 0 and attaches a ServiceReceiver on
                        // the main looper, so its callbacks run on the main thread.
                        val audioIntent = serviceIntent.apply {
                            putExtra("audioPosition", 0)
                            putExtra(
                                "receiver",
                                ServiceReceiver(Handler(Looper.getMainLooper()))
                            )
                        }
                        // The service picks the queue up from the shared holder
                        synchronized(SharedStateHolder.lock) {
                            // The queue is stored under the lock before the start call below, so
                            // it is already set when the service is asked to start.
                            SharedStateHolder.pending = list
                        }
                        // On API 26 and above the helper starts the service as a foreground
                        // service; older versions use plain startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationHelper.startForegroundFromActivity(activity, audioIntent)
                        } else {
                            activity.startService(audioIntent)
                        }
                        // The bind uses a new Intent for the same service and
                        // settings.downloadConnection. BIND_AUTO_CREATE creates the service if it
                        // is not yet running.
                        activity.bindService(
                            Intent(activity, FloatingLayoutService::class.java),
                            activity.settings.downloadConnection,
                            Context.BIND_AUTO_CREATE
                        )
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                // The events are posted 400 ms after launch. The coroutine lives
                                // in lifecycleScope, so it is cancelled if the activity is
                                // destroyed first.
                                delay(400)
                                activity.settings.openAudioServiceEvent.postValue(true)
                                activity.settings.isAudioPlayingFloatingX.postValue(true)
                            } catch (e: Exception) {
                                Analytics.logger.tag("FLXPlayer: $e")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Analytics.logger.debug()
                }
        
                Analytics.logger.debug()
                // Caches album art by list index. Items without albumArtUrl, or whose bitmap comes
                // back null, leave their index untouched; for three items where item 1 has no URL,
                // only keys 0 and 2 are written. This runs even if the service setup above threw.
                activity.lifecycleScope.launch(Dispatchers.Main + activity.backgroundScope) {
                    list.forEachIndexed { index, item ->
                        item.albumArtUrl?.let { icon ->
                            activity.getCachedRemoteBitmap(icon)?.let { bmp ->
                                activity.remoteImageCache[index] = bmp
                            }
                        }
                    }
                }
            }
        }

    }
}
