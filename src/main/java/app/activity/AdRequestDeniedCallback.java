/*
 * Reacts to terminal events of the splash ads according to kind. Kinds 0 and 1 report a denied
 * request for the app open ad or the interstitial to the activity. Kinds 2 and 4 destroy the
 * closed app open ad or interstitial and continue startup. Kind 3, and any other value, destroys
 * the ad when its show ended without onAdShow and retries the app open load.
 */
package app.activity;

import android.util.Log;

import com.hm.admanagerx.AdConfigManager;
import com.hm.admanagerx.AdsManagerX;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

public final class AdRequestDeniedCallback implements Function0<Unit> {

    private final int kind;
    final AdConfigManager adConfig;
    final MainActivity activity;

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                // adConfig.name() is called on every denied request, so the config must be
                // non-null for kinds 0 and 1.
                Log.e(activity.getTAG(), "TAG loadAppOpenAd: onAdRequestDenied config=" + adConfig.name() + " xMediatorReady=" + AdsManagerX.INSTANCE.isXMediatorInitialized());
                activity.onSplashAppOpenFailed("onAdRequestDenied");
                return Unit.INSTANCE;
            case 1:
                Log.e(activity.getTAG(), "TAG loadInterAd (splash): onAdRequestDenied config=" + adConfig.name() + " xMediatorReady=" + AdsManagerX.INSTANCE.isXMediatorInitialized());
                activity.onSplashInterFailed("onAdRequestDenied");
                return Unit.INSTANCE;
            case 2:
                // The ad is destroyed before startup continues, so a closed app open ad cannot be
                // shown again.
                AdsManagerX.INSTANCE.destroyAppOpenAd(adConfig);
                Log.i(activity.getTAG(), "showAppOpenAd (splash race): onAdClose");
                activity.launchDelayedStartup();
                return Unit.INSTANCE;
            case 3:
                AdsManagerX.INSTANCE.destroyAppOpenAd(adConfig);
                Log.i(activity.getTAG(), "showAppOpenAd (splash race): funBlock");
                activity.retrySplashAppOpenLoad("show funBlock without onAdShow");
                return Unit.INSTANCE;
            case 4:
                AdsManagerX.INSTANCE.destroyInterAd(adConfig);
                Log.i(activity.getTAG(), "showInterAd (splash race): onAdClose");
                activity.launchDelayedStartup();
                return Unit.INSTANCE;
            // Covers kind 5 and any unlisted value; it destroys the interstitial yet retries the
            // app open load, just as kind 3 does.
            default:
                AdsManagerX.INSTANCE.destroyInterAd(adConfig);
                Log.i(activity.getTAG(), "showInterAd (splash race): funBlock");
                activity.retrySplashAppOpenLoad("inter show funBlock without onAdShow");
                return Unit.INSTANCE;
        }
    }

    public AdRequestDeniedCallback(AdConfigManager adConfig, MainActivity activity, int kind) {
        this.kind = kind;
        this.adConfig = adConfig;
        this.activity = activity;
    }

    /**
     * otherConfig is accepted but not stored, so this builds the same state as the constructor
     * above, with the arguments in another order.
     */
    public AdRequestDeniedCallback(MainActivity activity, AdConfigManager adConfig, AdConfigManager otherConfig, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.adConfig = adConfig;
    }
}
