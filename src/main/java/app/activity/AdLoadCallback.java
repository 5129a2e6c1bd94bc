/*
 * Handles the load-success callback of two splash ads that race each other: an app open ad when
 * kind is 0, an interstitial otherwise. Under the activity's adLock, the first ad to load claims
 * splashAdResult. A later load of the other type destroys its own ad, and a repeat callback of the
 * winning type does nothing. The winner clears splashLoadInProgress and destroys the other ad if
 * it is already loaded. If the splash destination is still current, it then starts
 * AdDisplayCoroutine once the activity is resumed.
 */
package app.activity;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavDestination;

import com.hm.admanagerx.AdConfigManager;
import com.hm.admanagerx.AdsManagerX;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.R;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

public final class AdLoadCallback implements Function0 {

    /**
     * Selects the branch in invoke: 0 for the app open ad, any other value for the interstitial.
     */
    private final int kind;
    final MainActivity activity;
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                AdConfigManager config = adConfig;
                AdConfigManager companion = otherConfig;
                Log.i(activity.TAG, "TAG loadAppOpenAd: onAdLoaded " + config);
                boolean destroyed;
                // Only the decision is made while holding the lock, so the two callbacks always
                // agree on a single winner; destroying and navigating run after the lock is
                // released. Example: the interstitial loads first and stores Interstitial, then
                // the app open callback finds Interstitial and sets destroyed, so its own ad is
                // thrown away.
                synchronized (activity.adLock) {
                    SplashAdResult saved = activity.splashAdResult;
                    if (saved == null) {
                        activity.splashAdResult = SplashAdResult.AppOpen;
                        destroyed = false;
                    } else if (saved == SplashAdResult.Interstitial) {
                        // the interstitial already won the splash race
                        destroyed = true;
                    } else if (saved == SplashAdResult.AppOpen) {
                        // A second success callback for the ad that already won returns here, so
                        // the display is not launched twice.
                        return Unit.INSTANCE;
                    } else {
                        throw new li.o_2(0);
                    }
                }

                if (destroyed) {
                    AdsManagerX.INSTANCE.destroyAppOpenAd(config);
                } else {
                    activity.splashLoadInProgress = false;

                    AdsManagerX manager = AdsManagerX.INSTANCE;
                    // The other ad is destroyed only if it has finished loading; if it is still
                    // loading, its own callback later finds this result stored and destroys
                    // itself.
                    if (manager.isInterAdLoaded(companion)) {
                        manager.destroyInterAd(companion);
                    }

                    NavDestination currentDestination = ActivityKt.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination();
                    // -1 is used when the controller has no current destination, so the display is
                    // skipped.
                    int currentDestinationId = currentDestination != null ? currentDestination.getId() : -1;
                    if (currentDestinationId == R.id.splashFr) {
                        // launchWhenResumed holds the display until the activity is resumed, so an
                        // ad that loads while the app is in the background waits instead of
                        // showing; the 0 passed on matches this app open branch.
                        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed((scope, continuation) -> { new AdDisplayCoroutine(activity, config, 0).run(); return Unit.INSTANCE; });
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                AdConfigManager config = adConfig;
                AdConfigManager companion = otherConfig;
                Log.i(activity.TAG, "TAG loadInterAd (splash): onAdLoaded " + config);
                boolean destroyed;
                synchronized (activity.adLock) {
                    SplashAdResult saved = activity.splashAdResult;
                    if (saved == null) {
                        activity.splashAdResult = SplashAdResult.Interstitial;
                        destroyed = false;
                    } else if (saved == SplashAdResult.Interstitial) {
                        return Unit.INSTANCE;
                    } else if (saved == SplashAdResult.AppOpen) {
                        // the app open ad already won the splash race
                        destroyed = true;
                    } else {
                        throw new li.o_2(0);
                    }
                }

                if (destroyed) {
                    AdsManagerX.INSTANCE.destroyInterAd(config);
                } else {
                    activity.splashLoadInProgress = false;

                    AdsManagerX manager = AdsManagerX.INSTANCE;
                    if (manager.isAppOpenAdLoaded(companion)) {
                        manager.destroyAppOpenAd(companion);
                    }

                    NavDestination currentDestination = ActivityKt.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination();
                    int currentDestinationId = currentDestination != null ? currentDestination.getId() : -1;
                    if (currentDestinationId == R.id.splashFr) {
                        // Same deferred start as the app open branch, with 1 marking the
                        // interstitial.
                        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed((scope, continuation) -> { new AdDisplayCoroutine(activity, config, 1).run(); return Unit.INSTANCE; });
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public AdLoadCallback(MainActivity activity, AdConfigManager adConfig, AdConfigManager otherConfig, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.adConfig = adConfig;
        this.otherConfig = otherConfig;
    }
    /**
     * Config of the ad this callback reports on; it is the one destroyed when this ad loses the
     * race.
     */
    final AdConfigManager adConfig;
    /**
     * Config of the competing ad type, destroyed when this ad wins and the other is already
     * loaded.
     */
    final AdConfigManager otherConfig;
}
