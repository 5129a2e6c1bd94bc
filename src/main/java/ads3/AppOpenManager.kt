/*
 * Starts app-open ad loading from the app lifecycle. Construction registers this object for
 * activity callbacks and process lifecycle events. The activity callbacks keep currentActivity at
 * the last started or resumed activity. When the process returns to the foreground, non-premium
 * users who are not on the paywall get a load 500 ms later. isShowing is written by
 * AppOpenStateListener.
 */
package ads3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import an.AdManager
import app.ads.holder.AdSharedHolder
import app.model.AppViewModel
import com.hm.admanagerx.AdsManagerX
import com.weldedor.android.xmediator.core.api.XMediatorAds
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall.PaywallUi
import wm.ComponentProvider

class AppOpenManager(myApplication: KoinStart) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver, ComponentProvider, AdStatus {
    /**
     * Resolved once, on first access, from the shared ad manager. getAdManager uses !!, so this
     * throws if AdSharedHolder.manager is still null at that moment.
     */
    val premiumState: Lazy<AppViewModel> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getAdManager().get(AppViewModel::class) as AppViewModel
    }
    var currentActivity: Activity? = null
    override var isShowing = false
    /**
     * Without this flag, each loadAd call would stack another AppOpenLogListener, and every event
     * would be logged and tracked once per call.
     */
    private var listenerRegistered = false

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        val adUnitId = "YOUR_APP_OPEN_PLACEMENT_ID"

    }

    override fun getAdManager(): AdManager = AdSharedHolder.manager!!

    fun loadAd() {
        // Before the mediator is initialized, nothing loads and the listener is not registered, so
        // a later call can still register it.
        if (!AdsManagerX.isXMediatorInitialized()) return

        XMediatorAds.appOpen.load(adUnitId)
        if (!listenerRegistered) {
            XMediatorAds.appOpen.addListener(AppOpenLogListener(this))
            listenerRegistered = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Clears the reference whichever activity is destroyed. The next start or resume sets it
     * again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Reading premiumState.value here forces the lazy lookup on the first foreground event.
        Log.e("PREMIUM_USE_CASE", "onStart Check - ${premiumState.value.isFloating}")
        // The load runs 500 ms later on the main looper and then goes through
        // currentActivity.runOnUiThread, so it is dropped if no activity is current by then. The
        // paywall check uses the activity current at onStart.
        if (!premiumState.value.prefs.getBoolean("is_premium") && currentActivity !is PaywallUi) {
            // Non-premium users outside the paywall get the app-open flow shortly after returning to the foreground
            Handler(Looper.getMainLooper()).postDelayed(
                { currentActivity?.runOnUiThread { loadAd() } },
                500
            )
        }
        Log.e("AppOpenManager", "onStart")
    }
}
