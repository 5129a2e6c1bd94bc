/*
 * Logs show and click events for the splash app open ad (kinds 0 and 1) and the interstitial (kind
 * 2 and any other value). A show event marks the activity's splash ads as shown. A click is tagged
 * for analytics only outside the first session.
 */
package app.activity;

import android.util.Log;

import app.analytics.Analytics;
import app.core.AppComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

public final class AdShowCallback implements Function0<Unit> {

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                // Records through the activity that a splash ad actually appeared on screen.
                activity.setSplashAdsShown(true);
                Log.i(activity.getTAG(), "showAppOpenAd (splash race): onAdShow");
                return Unit.INSTANCE;
            case 1:
                Log.i(activity.getTAG(),"showAppOpenAd (splash race): onAdClicked");
                // During the first session the click tag and error log are skipped, so
                // first-session clicks leave no analytics record here.
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.instance.setThreadTag("fo_inter_ad_click");
                    AppComponent.logError();
                }
                return Unit.INSTANCE;
            case 2:
                activity.setSplashAdsShown(true);
                Log.i(activity.getTAG(), "showInterAd (splash race): onAdShow");
                return Unit.INSTANCE;
            default:
                Log.i(activity.getTAG(), "showInterAd (splash race): onAdClicked");
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.instance.setThreadTag("fo_inter_ad_click");
                    AppComponent.logError();
                }
                return Unit.INSTANCE;

        }
    }
    private final int kind;
    private final MainActivity activity;
    public AdShowCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
