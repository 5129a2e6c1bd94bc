/*
 * Follows one app-open display from showing to dismissal or failure, updates shared
 * AppOpenPresenter state and forwards each event to the optional LiveData. onShowed sets
 * pendingShow, clears cachedAdKey and shownCount, may start a reload and counts the session.
 * onDismissed and onFailedToShow clear pendingShow, close the loading dialog and then unregister
 * this listener from XMediatorAds.appOpen. Loads are only logged here.
 */
package ads4

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isInterAdShow
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

class AppOpenPresenterListener(
    val presenter: AppOpenPresenter,
    val adShown: MutableLiveData<Unit>? = null,
    val adDismissed: MutableLiveData<Unit>? = null,
    val adImpression: MutableLiveData<Unit>? = null,
    val adClicked: MutableLiveData<Unit>? = null
) : AppOpenAds.Listener {

    override fun onClicked(placementId: String) {
        ("${presenter.adConfigManager.name}" + "_" + presenter.adConfigManager.adConfig.adType + " Ad clicked").printIt("AdLogs")
        presenter.application.sendLogs(
            "${presenter.adConfigManager.name}_${presenter.adConfigManager.adConfig.adType}_clicked"
        )
        adClicked?.value = Unit
    }

    override fun onDismissed(placementId: String) {
        // The interstitial-showing flag is toggled only when the ad is not app-level; onShowed
        // sets it and this clears it.
        if (!presenter.adConfig.isAppOpenAdAppLevel)
            presenter.application.isInterAdShow(false)
        presenter.pendingShow = false
        ("${presenter.adConfigManager.name}" + "_" + presenter.adConfigManager.adConfig.adType + " Ad dismissed").printIt("AdLogs")
        adDismissed?.value = Unit
        presenter.dismissLoadingDialog()
        XMediatorAds.appOpen.removeListener(this)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        // reset state
        presenter.pendingShow = false

        // optional callback for impression failure tracking
        if (AdsManagerX.onAdImpressionFailed != null) {
            AdsManagerX.onAdImpressionFailed?.invoke(
                presenter.application,
                "app_open",
                showError.toString()
            )
        }

        // log to internal logs
        ("${presenter.adConfigManager.name}_${presenter.adConfigManager.adConfig.adType} " +
                "Ad failed to show ${showError.toString()}").printIt("AdLogs")

        // reset cache + counters
        presenter.cachedAdKey = null
        // Unlike onDismissed, a failure also resets shownCount and leaves the interstitial-showing
        // flag untouched.
        presenter.shownCount = 0L

        // dismiss any loader
        presenter.dismissLoadingDialog()
        XMediatorAds.appOpen.removeListener(this)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // This is the price of a single impression: ecpm over 1000, so 4.0 becomes 0.004 USD.
        val price = impressionData.ecpm / 1000.0

        AdsManagerX.onAdImpressionTracking?.invoke(
            presenter.application,
            placementId,
            "app_open",
            "app-open-ad-space",
            placementId,
            "USD",
            price
        )
        ("${presenter.adConfigManager.name}" + "_" + presenter.adConfigManager.adConfig.adType + " Ad impression").printIt("AdLogs")
        presenter.application.sendLogs(
            "${presenter.adConfigManager.name}_${presenter.adConfigManager.adConfig.adType}_impression"
        )
        adImpression?.value = Unit
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        // Load state is handled by AppOpenAdListener; this only writes a debug line.
        Log.d(
            "Presenter",
            "App Open loaded. Placement $placementId, result: $loadResult"
        )
    }

    override fun onShowed(placementId: String) {
        presenter.application.sendLogs(
            "${presenter.adConfigManager.name}_${presenter.adConfigManager.adConfig.adType}_show"
        )
        ("${presenter.adConfigManager.name}" + "_" + presenter.adConfigManager.adConfig.adType + " Ad showed").printIt("AdLogs")
        if (!presenter.adConfig.isAppOpenAdAppLevel)
            presenter.application.isInterAdShow(true)
        // pendingShow stays true until onDismissed or onFailedToShow, which keeps
        // ActivityTracker's onActivityStarted from changing currentActivity while the ad is up.
        presenter.pendingShow = true
        presenter.cachedAdKey = null
        presenter.shownCount = 0L
        adShown?.value = Unit
        // Either flag triggers a reload right after showing, so the next ad loads while this one
        // is on screen.
        if (presenter.adConfig.isAdLoadAgain)
            presenter.reloadAd()
        else if (presenter.adConfig.isAppOpenAdAppLevel)
            presenter.reloadAd()
        // sessionCount grows only when fullScreenAdSessionCount is configured above 0; with 0 or
        // less it stays unchanged.
        if (presenter.adConfig.fullScreenAdSessionCount > 0)
            presenter.sessionCount++
    }
}
