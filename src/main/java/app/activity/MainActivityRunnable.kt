/*
 * Runs delayed tasks for MainActivity's splash screen, navigation, ads and UI, with caseId
 * choosing the task. Cases 0, 5 and 6 share one step: when the nav host's first child fragment is
 * a SplashFragment, they clear mHandler and timeoutHandler, cancel splashTimer and move from
 * splashFr to the main fragment. Case 0 skips this when the destination label is already
 * MainFragment, and case 5 afterwards posts case 3 after 200 ms. Cases 1 and 8 subscribe to
 * KoinStart.ageSdkReady with a NativeLoader, case 8 only while its attempt counter stays at 11 or
 * below. Navigation and view work here need the main thread.
 */
package app.activity

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.binding.SongListBinding
import app.ui.runIfMainActivity
import app.ui.updateBottomNavigation
import analytics.Analytics
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import musicplayer.hdvideoplayer.backgroundmusic.utils.SmartViewPager

/**
 * Delayed splash, navigation and UI tasks of [MainActivity]; [caseId] picks the task.
 */
class MainActivityRunnable(
    val activity: MainActivity,
    val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                val mainActivity = this.activity
                val splashFragment = mainActivity.supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment) as? NavHostFragment

                // The label check stops case 0 from acting once MainFragment is already the
                // current destination.
                val label = splashFragment?.navController?.currentDestination?.label
                // getOrNull and as? turn an empty list or a non-splash fragment into null, which
                // skips the whole block.
                val primaryNavigationFragment = splashFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SplashFragment

                if (primaryNavigationFragment != null && label != "MainFragment") {
                    // A null token removes every pending callback and message, so splash tasks
                    // already posted to these handlers do not fire after leaving.
                    mainActivity.mHandler?.removeCallbacksAndMessages(null)
                    mainActivity.splashTimer?.cancel()
                    mainActivity.timeoutHandler?.removeCallbacksAndMessages(null)
                    KoinStart.appOpenManagerForSplash

                    // Navigating only from splashFr matters because the action is defined from
                    // that destination; from elsewhere navigate would throw
                    // IllegalArgumentException.
                    primaryNavigationFragment.findNavController().currentDestination?.id?.takeIf { it == R.id.splashFr }?.let {
                        mainActivity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_splashFr_to_mainFragment)
                    }
                }
            }

            1 -> {
                val mainActivity = this.activity
                Log.e("CHECK_SPLASH", "splashTimeCompleted Called - 507")
                // Each run adds one more observer, bound to the activity's lifecycle.
                KoinStart.ageSdkReady.observe(mainActivity, LiveDataObserver2(NativeLoader(mainActivity, 4), 0))
                val connectivityManager = mainActivity.getSystemService("connectivity") as ConnectivityManager
                // activeNetworkInfo is null with no network, which logs false rather than failing.
                val networkInfo = connectivityManager.activeNetworkInfo
                Log.e("TAG", "startActivity------> 6" + (networkInfo != null && networkInfo.isConnectedOrConnecting) + "  :  " + mainActivity.isPremium)
                Analytics.instance.setThreadTag("splashTimeComplete")
                Analytics.instance.logError()
            }

            2 -> {
                val mainActivity = this.activity
                mainActivity.runIfMainActivity(NativeLoader(mainActivity, 0))
            }

            3 -> {
                val mainFragment = this.activity.mainFragment
                if (mainFragment != null) {
                    // binding!! throws if the main fragment currently has no binding.
                    mainFragment.requireActivity().updateBottomNavigation(1,
                        mainFragment.binding!!.songList.root,
                        mainFragment.binding!!.svpMain,
                        mainFragment.tabIndex)
                }
            }

            4 -> {
                val mainActivity = this.activity
                // Splash ads are loaded only while the activity is alive, no splash ad has been
                // shown and no load is running.
                if (!mainActivity.isFinishing && !mainActivity.splashAdsShown && !mainActivity.splashLoadInProgress) {
                    // findNavController throws IllegalStateException when no NavController is set
                    // on the view, so a failure yields null and no ad load.
                    val currentId = runCatching {
                        mainActivity.findNavController(R.id.nav_host_fragment).currentDestination?.id
                    }.getOrNull()

                    if (currentId != null && currentId == R.id.splashFr) {
                        mainActivity.loadSplashAdsIfEligible()
                    }
                }
            }

            5 -> {
                val mainActivity = this.activity
                val splashFragment = mainActivity.supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment) as? NavHostFragment

                val primaryNavigationFragment = splashFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SplashFragment
                if (primaryNavigationFragment != null) {
                    mainActivity.mHandler?.removeCallbacksAndMessages(null)
                    mainActivity.splashTimer?.cancel()
                    mainActivity.timeoutHandler?.removeCallbacksAndMessages(null)
                    primaryNavigationFragment.findNavController().currentDestination?.id?.takeIf { it == R.id.splashFr }?.let {
                        mainActivity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_splashFr_to_mainFragment)
                    }
                }

                Analytics.instance.logInfo()
                // Case 3 then runs on the main thread about 200 ms later, after the navigation
                // above has been requested.
                Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable(mainActivity, 3), 200L)
            }

            // Same as case 5 without posting the bottom navigation update.
            6 -> {
                val mainActivity = this.activity
                val splashFragment = mainActivity.supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment) as? NavHostFragment

                val primaryNavigationFragment = splashFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SplashFragment
                if (primaryNavigationFragment != null) {
                    mainActivity.mHandler?.removeCallbacksAndMessages(null)
                    mainActivity.splashTimer?.cancel()
                    mainActivity.timeoutHandler?.removeCallbacksAndMessages(null)
                    primaryNavigationFragment.findNavController().currentDestination?.id?.takeIf { it == R.id.splashFr }?.let {
                        mainActivity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_splashFr_to_mainFragment)
                    }
                }

                Analytics.instance.logInfo()
            }

            7 -> {
                val mainActivityBinding = this.activity.binding
                if (mainActivityBinding != null) {
                    // The view is hidden with GONE, so it also stops taking layout space; a
                    // missing binding or view leaves it as is.
                    val view = mainActivityBinding.config as View?
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                }
            }

            // The try covers the whole case: any exception is logged and swallowed, for example
            // get(0) on an empty fragment list, which here throws IndexOutOfBoundsException
            // instead of returning null.
            8 -> try {
                val mainActivity = this.activity
                // The counter grows on every run before any check, so on the twelfth run it reads
                // 12 and the observer below is no longer added.
                mainActivity.splashAdAttempts++

                val splashFragment = mainActivity.supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment) as? NavHostFragment

                val primaryNavigationFragment = splashFragment?.childFragmentManager?.fragments?.get(0)
                // !is is also true for null, so with no nav host found the timers are still
                // cleared.
                if (primaryNavigationFragment !is SplashFragment) {
                    val connectivityManager = mainActivity.getSystemService("connectivity") as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    Log.e("TAG", "startActivity------>4 " + (networkInfo != null && networkInfo.isConnectedOrConnecting) + "  :  " + mainActivity.isPremium)
                    mainActivity.mHandler?.removeCallbacksAndMessages(null)
                    mainActivity.splashTimer?.cancel()
                    mainActivity.timeoutHandler?.removeCallbacksAndMessages(null)
                }

                val attempts = mainActivity.splashAdAttempts
                // Both readings of languageSelection feed only the log line below.
                val isLanguageSelectionEnabled = mainActivity.settings.preferences.getBoolean("languageSelection")
                val nativeNullCondition = !mainActivity.settings.preferences.getBoolean("languageSelection")
                Log.e("TAG", "run: $attempts  : native call : $isLanguageSelectionEnabled native null int : null condi : $nativeNullCondition ")

                if (!mainActivity.settings.preferences.getBoolean("is_premium")) {
                    mainActivity.isFinishing
                }

                // All four must hold: splash completed, splash ads skipped, at most 11 attempts
                // and no premium flag.
                if (mainActivity.splashCompleted && mainActivity.skipSplashAds && mainActivity.splashAdAttempts <= 11 &&
                    !mainActivity.settings.preferences.getBoolean("is_premium")
                ) {
                    Log.d("CHECK_ACTIVITY", "Else Wala Case")
                    KoinStart.appOpenManagerForSplash
                    Log.e("CHECK_SPLASH", "splashTimeCompleted Called - 505")
                    KoinStart.ageSdkReady.observe(mainActivity, LiveDataObserver2(NativeLoader(mainActivity, 4), 0))
                }
            } catch (exception: Exception) {
                Analytics.instance.logInfo()
                Log.d("CHECK_ACTIVITY", "checkSplashEx- ${exception.message}")
            }

            else -> {
                // Any caseId outside 0 to 8, such as 9, refreshes the home content when both
                // fragments exist.
                val mainFragment = this.activity.mainFragment
                if (mainFragment != null) {
                    val homeFragment = mainFragment.homeFragment
                    if (homeFragment != null) {
                        homeFragment.refreshContent()
                    }
                }
            }
        }
    }
}
