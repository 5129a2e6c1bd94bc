/*
 * Loads and shows a single app-open ad through XMediator. Both steps are gated by checks on being
 * online, premium status, the config, loading state, the session limit and the show count. loadAd
 * stores the config and callbacks, attaches one AppOpenAdListener and starts the load. When the
 * config is app level, loadAd also hooks a process lifecycle observer and an activity tracker, so
 * each return to the foreground calls showAd with the last resumed activity and the callbacks of
 * the latest show request. showAd puts up a loading dialog and hands display to AppOpenShowAction,
 * and dismissLoadingDialog tears that dialog down. loadAd must run before anything else, because
 * adConfig and adConfigManager are lateinit.
 */
package ads4

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.ads.mediation.applovin.AppLovinInterstitialRenderer
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.checkInterAdShow
import com.hm.admanagerx.getAdId
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showLoadingBeforeAd
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.XMediatorAds

class AppOpenPresenter(context: Application) {

    val application: Application = context
    lateinit var adConfigManager: AdConfigManager
    lateinit var adConfig: AdConfig
    var loadedLiveData: MutableLiveData<Unit>? = null
    var errorLiveData: MutableLiveData<String?>? = null

    /**
     * True from the start of a load; while it is set, both loadAd and showAd deny with
     * CURRENTLY_LOADING.
     */
    var loading = false
    /**
     * Set when showAd puts up the loading dialog; while it is true, any further showAd call fails
     * at once.
     */
    var pendingShow = false

    /**
     * Counts denied show attempts; showAd only displays once this reaches fullScreenAdCount, and
     * loadAd compares it with fullScreenAdLoadOnCount.
     */
    var shownCount = 0L
    var sessionCount = 1L // count of session
    /**
     * Non-null means a loaded ad is available: loadAd then denies with ALREADY_LOADED, and showAd
     * tells the loading dialog that an ad is cached.
     */
    var cachedAdKey: String? = null
    private var appOpenListener: AppOpenAdListener? = null

    // Callbacks of the latest show request
    var showLiveData: MutableLiveData<Unit>? = null
    var dismissLiveData: MutableLiveData<Unit>? = null
    var impressionLiveData: MutableLiveData<Unit>? = null
    var closeLiveData: MutableLiveData<Unit>? = null
    var clickLiveData: MutableLiveData<Unit>? = null
    var failLiveData: MutableLiveData<Unit>? = null

    /**
     * The dialog shown before the ad, together with pendingActivity, the activity it was shown in;
     * dismissLoadingDialog clears both at the same time.
     */
    var loadingDialog: Dialog? = null
    var pendingActivity: Activity? = null

    val isSessionLimit: Boolean
        get() {
            // A limit of 0 turns the check off; with a limit of 3, a sessionCount of 4 is over it
            // while 3 is not.
            val isLimit = sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L
            return isLimit
        }

    @Suppress("deprecation")
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEvent() {
            // Each ON_START of the whole process reruns showAd with the last resumed activity and
            // the callbacks saved by the latest showAd call, so returning to the app can show the
            // ad.
            showAd(currentActivity, showLiveData, dismissLiveData, impressionLiveData, closeLiveData, clickLiveData, failLiveData)
        }
    }

    var currentActivity: Activity? = null

    private val activityTracker by lazy { ActivityTracker() }

    // Create an Application Lifecycle Callback
    inner class ActivityTracker : Application.ActivityLifecycleCallbacks {

        /**
         * Keeps currentActivity pointing at the foreground activity. Removing the observer before
         * adding it keeps a single registration. A newly added observer is brought up to the
         * lifecycle's current state, so re-adding it while the process is started also delivers
         * ON_START, which runs showAd for this activity.
         */
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            if (adConfig.isAppOpenAdAppLevel) {
                removeLifecycleObserver()
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
    }

    fun removeLifecycleObserver() {
        // Does nothing unless the config is app level, which is the only case in which the
        // observer gets added.
        if (adConfig.isAppOpenAdAppLevel.not()) return

        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    fun dismissLoadingDialog() {
        val dialog = loadingDialog ?: return
        var expectedActivity = pendingActivity

        // Both fields are cleared before any check, so a repeated call returns at the null check
        // above.
        loadingDialog = null
        pendingActivity = null

        if (!dialog.isShowing) {
            return
        }

        // The activity that opened the dialog is preferred, then the dialog's owner, then its
        // context. A missing or finishing activity goes straight to dismissDialogSafely, which in
        // that case only dismisses when no activity was found and the dialog's own window is
        // attached; otherwise the dismissal runs on that activity's UI thread.
        val ownerActivity = expectedActivity
            ?: dialog.ownerActivity
            ?: dialog.context as? Activity
        if (ownerActivity == null || ownerActivity.isFinishing || ownerActivity.isDestroyed) {
            dismissDialogSafely(dialog, ownerActivity)
            return
        }

        ownerActivity.runOnUiThread {
            dismissDialogSafely(dialog, ownerActivity)
        }
    }

    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        loadedLiveData: MutableLiveData<Unit>?,
        errorLiveData: MutableLiveData<String?>?,
        completion: MutableLiveData<Unit>?
    ) {
        // The arguments are stored before any check, so reloadAd and showAd can reuse them even
        // when this load is denied.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.loadedLiveData = loadedLiveData
        this.errorLiveData = errorLiveData

        // check all the ad loading condition once
        val adRequestStatus = when {
            // Conditions are tried in order and the first match is the reason given; for example,
            // an offline premium user reports USER_OFFLINE.
            !application.isOnline() -> AdRequestDenial.USER_OFFLINE
            application.isPremium() -> AdRequestDenial.USER_PREMIUM
            !this.adConfig.isAdShow -> AdRequestDenial.ADS_DISABLED
            loading -> AdRequestDenial.CURRENTLY_LOADING
            isSessionLimit -> AdRequestDenial.SESSION_LIMIT_REACHED
            else -> AdRequestDenial.READY
        }

        // A READY result from the first check is refined further: a cached ad, failed app-level
        // initialization or an unmet load-on count all stop the load. With fullScreenAdLoadOnCount
        // 2, a shownCount of 0 or 1 is denied and 2 loads; a value of 0 disables this gate.
        val finalStatus = when {
            adRequestStatus != AdRequestDenial.READY -> adRequestStatus
            cachedAdKey != null -> AdRequestDenial.ALREADY_LOADED
            !AdsManagerX.isAppLevelAdsInitializationSuccess -> AdRequestDenial.INITIALIZATION_FAILED
            // app level ads initialized
            adConfig.fullScreenAdLoadOnCount > 0 && shownCount != adConfig.fullScreenAdLoadOnCount -> AdLoadCount(adConfig.fullScreenAdCount)
            else -> AdRequestDenial.READY
        }

        // Every early exit fires completion, so a caller waiting on it is released; the normal
        // path does not fire it here.
        if (finalStatus != AdRequestDenial.READY) {
            completion?.value = Unit
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} $finalStatus".printIt("AdLogs")
            return
        }

        if (!AdsManagerX.isXMediatorInitialized()) {
            ("${adConfigManager.name}_${adConfigManager.adConfig.adType}" + " XMediator is not initialized yet").printIt("AdLogs")
            errorLiveData?.value = "XMediator is not initialized yet"
            completion?.value = Unit
            return
        }

        // Build an ad request; the loader below only takes the ad id.
        AdRequest.Builder().build()

        val adId = application.getAdId(adConfig.adId)

        ("${adConfigManager.name}_${adConfigManager.adConfig.adType}" + " Ad loaded request").printIt("AdLogs")

        ("${adConfigManager.name}_${adConfigManager.adConfig.adType} using " + "adId=$adId").printIt("AdLogs")

        // tracking start
        application.sendLogs("${adConfigManager.name}_${adConfigManager.adConfig.adType}" + "_request")
        application.showToast("${adConfigManager.name} request send")

        // Set before the load starts, so a second loadAd, or a showAd during the load, is turned
        // away.
        loading = true
        // The listener is added first, so a result that comes back at once still reaches it.
        appOpenListener?.let { XMediatorAds.appOpen.removeListener(it) }
        val loadListener = AppOpenAdListener(adConfigManager, this, loadedLiveData, errorLiveData)
        appOpenListener = loadListener
        XMediatorAds.appOpen.addListener(loadListener)
        XMediatorAds.appOpen.load(adId)
        // The tracker is unregistered before it is registered, so it is never registered twice
        // when loadAd runs again.
        if (adConfig.isAppOpenAdAppLevel) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
            application.unregisterActivityLifecycleCallbacks(activityTracker)
            application.registerActivityLifecycleCallbacks(activityTracker)
        }
    }

    /**
     * Repeats the last load with the stored arguments and no completion; it relies on loadAd
     * having run at least once.
     */
    fun reloadAd() {
        loadAd(adConfigManager, adConfig, loadedLiveData, errorLiveData, null)
    }

    /**
     * Any exception from the dismissal is swallowed. The dismissal is skipped when the activity is
     * finishing or destroyed, or when the decor view being checked is not attached to a window;
     * that view is the activity's, or the dialog's own when no activity is known.
     */
    fun dismissDialogSafely(dialog: Dialog, activity: Activity?) {
        try {
            if (!dialog.isShowing) return
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) return

            val activityDecorView = activity?.window?.decorView
            if (!isViewTreeAttachedForDialogDismiss(activityDecorView ?: dialog.window?.decorView)) return

            dialog.dismiss()
        } catch (_: Exception) {
        }
    }

    private fun isViewTreeAttachedForDialogDismiss(view: View?): Boolean {
        return view?.isAttachedToWindow == true
    }

    fun showAd(
        activity: Activity?,
        showLiveData: MutableLiveData<Unit>?,
        dismissLiveData: MutableLiveData<Unit>?,
        impressionLiveData: MutableLiveData<Unit>?,
        closeLiveData: MutableLiveData<Unit>?,
        clickLiveData: MutableLiveData<Unit>?,
        failLiveData: MutableLiveData<Unit>?
    ) {
        // if loading dialog is showing
        if (loadingDialog?.isShowing == true) return

        // The early return above comes before these assignments, so a request arriving while the
        // dialog is up does not replace the callbacks of the request in progress.
        this.showLiveData = showLiveData
        this.dismissLiveData = dismissLiveData
        this.impressionLiveData = impressionLiveData
        this.closeLiveData = closeLiveData
        this.clickLiveData = clickLiveData
        this.failLiveData = failLiveData

        if (!AdsManagerX.isXMediatorInitialized()) {
            ("${adConfigManager.name}_${adConfigManager.adConfig.adType}" + " show denied: XMediator is not initialized yet").printIt("AdLogs")
            failLiveData?.value = Unit
            return
        }

        // Check Release Logic
        val releaseCheckFlag = when {
            // A null activity, and the splash or paywall screens at app level, count as
            // ADS_DISABLED. So do activities of other full-screen ad SDKs, so an app-open ad is
            // not placed over them.
            activity == null -> AdRequestDenial.ADS_DISABLED
            !application.isOnline() -> AdRequestDenial.USER_OFFLINE
            application.isPremium() -> AdRequestDenial.USER_PREMIUM
            !adConfig.isAdShow -> AdRequestDenial.ADS_DISABLED
            loading -> AdRequestDenial.CURRENTLY_LOADING
            isSessionLimit -> AdRequestDenial.SESSION_LIMIT_REACHED
            adConfig.isAppOpenAdAppLevel && activity.javaClass.simpleName in arrayOf("SplashActivity", "PaywallUi") -> AdRequestDenial.ADS_DISABLED
            // not showing on Ad Activity and AppLovin full screen Ads
            activity is AdActivity || activity is AppLovinFullscreenActivity || activity.javaClass == AppLovinFullscreenActivity::class.java || activity.javaClass == AppLovinInterstitialRenderer::class.java -> AdRequestDenial.ADS_DISABLED

            else -> AdRequestDenial.READY
        }

        if (releaseCheckFlag != AdRequestDenial.READY) {
            failLiveData?.value = Unit
            return
        }

        // The show is also refused while another show is pending or when checkInterAdShow reports
        // true.
        if (pendingShow || application.checkInterAdShow()) {
            failLiveData?.value = Unit
            return
        }

        // The ad is shown only once shownCount has reached fullScreenAdCount. With a count of 2,
        // the first two calls are denied and raise shownCount to 2, and the third call goes on to
        // display.
        if (shownCount >= adConfig.fullScreenAdCount) {
            // Display Ad
            activity?.let {
                // Only an AppCompatActivity can host the loading dialog. pendingShow blocks new
                // requests, and AppOpenShowAction receives the saved callbacks to carry out the
                // actual show.
                if (activity is AppCompatActivity) {
                    pendingShow = true
                    pendingActivity = activity
                    val hasCachedAd = cachedAdKey != null
                    loadingDialog = showLoadingBeforeAd(
                        adConfig,
                        hasCachedAd,
                        activity,
                        adConfig.fullScreenAdLoadingLayout,
                        AppOpenShowAction(this, activity, failLiveData, showLiveData,
                            dismissLiveData, impressionLiveData, clickLiveData),
                        { clickLiveData?.value = Unit }
                    )
                } else {
                    failLiveData?.value = Unit
                }
            } ?: run {
                failLiveData?.value = Unit
            }
        } else {
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad show denied: current count is $shownCount".printIt()
            // When no ad is cached and the count equals fullScreenAdLoadOnCount exactly, a load
            // starts now, before the increment; this is the same count that loadAd waits for.
            if (cachedAdKey == null && adConfig.fullScreenAdLoadOnCount > 0 && shownCount == adConfig.fullScreenAdLoadOnCount) {
                reloadAd()
            }
            shownCount++
            failLiveData?.value = Unit
        }
    }

}
