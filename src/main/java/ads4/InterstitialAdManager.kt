/*
 * Holds the state of one interstitial load cycle. loadAd stores the config and observers, runs a
 * chain of denial checks, and when nothing denies the request it registers its
 * LoggingInterstitialListener and starts an XMediator load. That listener writes results back into
 * loading, loadedPlacementId, loadOnCounter and sessionCount, and fires the LiveData observers.
 * loadAd must run before resolveState, analyticsTracker or reloadAd, since they read the lateinit
 * adConfig and adConfigManager.
 */
package ads4

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.getAdId
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.XMediatorAds
import results.ResultHelper

class InterstitialAdManager(context: Application) {
    val context: Context = context
    var loading = false
    var loadedPlacement: MutableLiveData<String>? = null
    var failureEvent: MutableLiveData<Unit>? = null
    var impression: MutableLiveData<Unit>? = null
    var clicked: MutableLiveData<Unit>? = null
    var shown: MutableLiveData<Unit>? = null
    var dismissed: MutableLiveData<Unit>? = null
    lateinit var adConfigManager: AdConfigManager
    lateinit var adConfig: AdConfig
    /**
     * Compared with fullScreenAdLoadOnCount in loadAd; the listener resets it to 0 after a show or
     * a show failure.
     */
    var loadOnCounter = 0L
    /**
     * Set by a successful load and cleared on show or show failure; while it is non-null, loadAd
     * reports ALREADY_LOADED.
     */
    var loadedPlacementId: String? = null

    var dialog: Dialog? = null
    var activity: AppCompatActivity? = null

    /**
     * Starts at 1 and is raised after each show when a session limit is set.
     */
    var sessionCount = 1L

    /**
     * Checks run in order and the first match wins, so a user who is both offline and premium gets
     * USER_OFFLINE.
     */
    fun resolveState(): ResultHelper {
        return when {
            !context.isOnline() -> AdRequestDenial.USER_OFFLINE
            context.isPremium() -> AdRequestDenial.USER_PREMIUM
            !adConfig.isAdShow -> AdRequestDenial.ADS_DISABLED
            loading -> AdRequestDenial.CURRENTLY_LOADING
            // A fullScreenAdSessionCount of 0 means no limit; with a limit of 2, a sessionCount of
            // 3 is denied.
            sessionCount > adConfig.fullScreenAdSessionCount &&
                    adConfig.fullScreenAdSessionCount != 0L -> AdRequestDenial.SESSION_LIMIT_REACHED
            else -> AdRequestDenial.READY
        }
    }

    /**
     * Built on first use from the config and sessionCount at that moment, so later changes to
     * either are not seen by the tracker.
     */
    val analyticsTracker by lazy {
        AdAnalyticsTracker(adConfigManager.name, "interstitial", adConfig.screenName, sessionCount)
    }

    /**
     * One listener per manager, added on each load and removed on dismissal or show failure.
     */
    val listener = LoggingInterstitialListener(this)

    companion object {
        // Dismisses only when the dialog is showing and its activity is neither finishing nor
        // destroyed; otherwise both references stay set. Exceptions are printed, not rethrown.
        fun dismissDialog(interstitialAd: InterstitialAdManager) {
            try {
                if (interstitialAd.activity != null && interstitialAd.dialog != null && interstitialAd.dialog!!.isShowing) {
                    if (!interstitialAd.activity!!.isFinishing && !interstitialAd.activity!!.isDestroyed) {
                        interstitialAd.dialog!!.dismiss()
                        interstitialAd.dialog = null
                        interstitialAd.activity = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        placementData: MutableLiveData<String>?,
        failureData: MutableLiveData<Unit>?,
        skippedEvent: MutableLiveData<Unit>?,
    ) {
        // Stored before any early return, so reloadAd and the listener can read them even when
        // this request is skipped.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        loadedPlacement = placementData
        failureEvent = failureData

        // Without mediator init no other check runs; the caller gets only the skipped event.
        if (!AdsManagerX.isXMediatorInitialized) {
            skippedEvent?.value = Unit
            return
        }

        var state = resolveState()

        // An approved state can still be held back by a ready placement, pending init or the load-on counter.
        if (state == AdRequestDenial.READY && loadedPlacementId != null)
            state = AdRequestDenial.ALREADY_LOADED
        else if (state == AdRequestDenial.READY && !AdsManagerX.isAppLevelAdsInitializationSuccess)
            state = AdRequestDenial.INITIALIZATION_FAILED
        else if (state == AdRequestDenial.READY && adConfig.fullScreenAdLoadOnCount > 0) {
            // A positive fullScreenAdLoadOnCount allows a load only when loadOnCounter equals it
            // exactly. With a count of 3 and a counter of 1, the state becomes an AdLoadCount,
            // which is not READY.
            if (loadOnCounter != adConfig.fullScreenAdLoadOnCount) {
                state = AdLoadCount(adConfig.fullScreenAdCount)
            }
        }

        // Any state other than READY, whether a denial or an AdLoadCount, ends here with the
        // skipped event and a log line.
        if (state != AdRequestDenial.READY) {
            skippedEvent?.value = Unit

            "${adConfigManager.name}_${adConfigManager.adConfig.adType} $state".printIt("AdLogs")

            return
        }

        val adRequest = AdRequest.Builder().build()

        val adUnit = adConfig.adId
        // The configured unit is mapped through getAdId, and that result is what XMediator loads.
        val adId = context.getAdId(adUnit)

        "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request".printIt("AdLogs")
        context.sendLogs("${adConfigManager.name}_${adConfigManager.adConfig.adType}_request")
        context.showToast("${adConfigManager.name} request send")

        analyticsTracker.trackAdRequest()

        // Set before the load, so an overlapping loadAd reports CURRENTLY_LOADING until onLoaded
        // clears it.
        loading = true

        // Attached before load so the load result reaches this manager.
        XMediatorAds.interstitial.addListener(listener)
        XMediatorAds.interstitial.load(adId)
    }

    fun reloadAd() {
        // Reuses the stored config and observers but passes no skip observer, so a skipped reload
        // gives no signal. It needs an earlier loadAd, or the lateinit fields throw.
        loadAd(adConfigManager, adConfig, loadedPlacement, failureEvent, null)
    }

}
