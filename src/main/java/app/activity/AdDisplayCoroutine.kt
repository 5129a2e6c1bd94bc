/*
 * Shows one ad through AdsManagerX on the MainActivity's selfActivity: kind 0 requests an app-open
 * ad and every other kind requests an interstitial. Each ad event is given an AdShowCallback or
 * AdRequestDeniedCallback built with its own numeric index, so the callbacks can tell the events
 * apart.
 */
package app.activity

import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class AdDisplayCoroutine(val activity: MainActivity, val adConfig: AdConfigManager, val kind: Int) {
    fun run() {
        when (kind) {
            0 -> {
                // On the app-open path, the show callbacks get indices 0 and 1 and the denied
                // callbacks get 2 and 3, with 3 going to onNoConfig.
                AdsManagerX.showAppOpenAd(
                    activity.selfActivity,
                    adConfig,
                    AdRequestDeniedCallback(adConfig, activity, 2),
                    AdShowCallback(activity, 0),
                    AdShowCallback(activity, 1),
                    onNoConfig = AdRequestDeniedCallback(adConfig, activity, 3),
                )
            }
            else -> {
                // On the interstitial path, the show callbacks get 2 and 3 and the denied
                // callbacks get 4 and 5, so no denied index repeats an app-open one.
                AdsManagerX.showInterAd(
                    activity.selfActivity,
                    adConfig,
                    AdShowCallback(activity, 2),
                    AdRequestDeniedCallback(adConfig, activity, 4),
                    AdShowCallback(activity, 3),
                    onNoConfig = AdRequestDeniedCallback(adConfig, activity, 5),
                )
            }
        }
    }

}
