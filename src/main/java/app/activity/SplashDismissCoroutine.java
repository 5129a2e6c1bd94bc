/*
 * Runs once a splash ad is dismissed and moves the app off the splash screen. It drops the event
 * when the activity is finishing, or when splash ads were requested but none has shown yet.
 * Otherwise it stops the splash timers and handlers. If the splash destination is still current,
 * it navigates to the language screen, the onboarding view, or the paywall followed by onboarding,
 * depending on the interstitial setting and stored flags. It then clears intentHandled and
 * schedules follow-up work on the main thread 300 ms later.
 */
package app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;

import render.RenderState;
import app.analytics.Analytics;
import app.core.AppComponent;

import java.util.List;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;
import musicplayer.hdvideoplayer.backgroundmusic.R;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi;

public final class SplashDismissCoroutine extends qi.i_2 implements Function2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MainActivity activity = this.activity;
        if (!activity.isFinishing()) {
            // A dismissal that arrives before onAdShow is discarded, not deferred; nothing here
            // replays it later.
            if (activity.splashAdsRequested && !activity.splashAdsShown) {
                Log.w(activity.TAG, "onSplashAdDismissed ignored until AppOpen onAdShow is received");
                return Unit.INSTANCE;
            }
            if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                Analytics.instance.setThreadTag("fo_inter_ad_dismiss");
                AppComponent.logError();
            }
            // Cleared before the fragment check, so it is reset even when the splash fragment is
            // no longer showing.
            activity.startupHandled = false;
            Fragment primaryNavigationFragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Fragment fragment = null;
            NavHostFragment navHostFragment = primaryNavigationFragment instanceof NavHostFragment ? (NavHostFragment) primaryNavigationFragment : null;
            if (navHostFragment != null) {
                FragmentManager fragmentManager = navHostFragment.getChildFragmentManager();
                if (fragmentManager != null) {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    // Only the first child fragment of the nav host is examined; if the splash
                    // fragment is not first, no timer is stopped and no navigation happens.
                    if (fragments != null && !fragments.isEmpty()) {
                        fragment = fragments.get(0);
                    }
                }
                SplashFragment splashFragment = fragment instanceof SplashFragment ? (SplashFragment) fragment : null;
                if (splashFragment != null) {
                    // All three sources of pending splash work are cancelled before navigating, so
                    // a timer or timeout cannot start a second transition away from the splash. A
                    // cancelled Timer cannot be scheduled again.
                    Handler handler = activity.mHandler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    Timer splashTimer = activity.splashTimer;
                    if (splashTimer != null) {
                        splashTimer.cancel();
                    }
                    Handler timeoutHandler = activity.timeoutHandler;
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                    }
                    NavDestination currentDestination = FragmentKt.findNavController(splashFragment).getCurrentDestination();
                    int currentDestinationId = currentDestination != null ? currentDestination.getId() : -1;
                    if (currentDestinationId == R.id.splashFr) {

                        Log.e("CHECK_PREMIUM_SPLASH_RESPONSE", "Splash Interstitial Show? - " + activity.getSettings().splashInterShow);
                        RenderState adReadyState = activity.mainHelper;
                        // The interstitial path needs mainHelper to be ready and splashInterShow
                        // to be enabled; if either is false, the user goes straight to the
                        // onboarding view.
                        if (adReadyState != null && adReadyState.isReady() && activity.getSettings().splashInterShow) {
                            activity.getSettings().splashInterDismissed = true;
                            Log.e("CHECK_SCR", "Splash Interstitial Dismissed so Navigate");
                            // Example: with onboardingSeen false the user goes to the language
                            // screen; with it true, the paywall opens and the graph moves to the
                            // onboarding view.
                            if (!activity.getSettings().preferences.store.getBoolean("onboardingSeen")) {
                                ActivityKt.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_splashFrag_to_langFrag);
                            } else {
                                // adsLoadPending makes the paywall open at most once: the first
                                // dismissal sets it and starts PaywallUi, and a later one finds it
                                // set and only navigates.
                                if (!activity.adsLoadPending) {
                                    activity.adsLoadPending = true;
                                    activity.startActivity(new Intent(activity, PaywallUi.class));
                                }
                                if (!activity.getSettings().preferences.store.getBoolean("languageSelection")) {
                                    activity.getSettings();
                                }
                                ActivityKt.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_splashFrag_to_onbrdView1);
                            }
                        } else {
                            if (!activity.getSettings().preferences.store.getBoolean("languageSelection")) {
                                activity.getSettings();
                            }
                            ActivityKt.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_splashFrag_to_onbrdView1);
                        }
                    }
                    activity.intentHandled = false;
                    // Runs whenever the splash fragment was found, even if the destination check
                    // failed, and is posted on the main looper 300 ms after the navigation above
                    // has been issued.
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(activity, 7), 300L);
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashDismissCoroutine) create((ij.b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public SplashDismissCoroutine(MainActivity activity, oi.a_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final oi.a_2 create(Object obj, oi.a_2 continuation) {
        // Each start gets a new instance bound to the same activity.
        return new SplashDismissCoroutine(this.activity, continuation);
    }

    final MainActivity activity;
}
