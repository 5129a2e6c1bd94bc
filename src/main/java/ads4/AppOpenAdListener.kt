/*
 * Handles mediator app-open callbacks for a preload. A filled load stores the placement as
 * presenter.cachedAdKey, clears loading and posts adShown. An empty load clears loading and posts
 * "no fill" to failedToShow. A failure to show logs, calls AdsManagerX.onAdImpressionFailed if it
 * is set, and resets pendingShow, the cached key and the loading dialog. Impressions report eCPM
 * divided by 1000 as a per-impression USD price, while click, dismiss and show callbacks do
 * nothing.
 */
package ads4

import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.AppOpenAds

class AppOpenAdListener(
    val adManager: AdConfigManager,
    val adPresenter: AppOpenPresenter,
    val adShown: MutableLiveData<Unit>? = null,
    val failedToShow: MutableLiveData<String?>? = null
) : AppOpenAds.Listener {

    override fun onClicked(placementId: String) {
    }

    override fun onDismissed(placementId: String) {
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        val logKey =
            "${adManager.name}_${adManager.adConfig.adType}_error_${showError.toString()}"

        logKey.printIt("AdLogs")
        val ctx = adPresenter.application

        // call optional callback
        AdsManagerX.onAdImpressionFailed?.invoke(
            ctx,
            "app_open",
            showError.toString()
        )
        ctx.sendLogs("${adManager.name}_${adManager.adConfig.adType}_error")

        ctx.showToast("${adManager.name} failed")
        // Resetting pendingShow lets ActivityTracker follow started activities again.
        adPresenter.pendingShow = false
        adPresenter.cachedAdKey = null
        adPresenter.dismissLoadingDialog()
        failedToShow?.value = showError.toString()
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        // eCPM is priced per thousand impressions, so an ecpm of 2.5 yields a price of 0.0025 for
        // this one impression.
        val price = impressionData.ecpm / 1000.0

        AdsManagerX.onAdImpressionTracking?.invoke(
            adPresenter.application,
            placementId,
            "app_open",
            "app-open-ad-space",
            placementId,
            "USD",
            price
        )
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        // A load that no instance filled arrives here too, with no success in its LoadResult.
        if (loadResult.successResultOrNull() == null) {
            "${adManager.name}_${adManager.adConfig.adType} Ad failed to load".printIt("AdLogs")
            adPresenter.loading = false
            failedToShow?.value = "no fill"
            return
        }
        "${adManager.name}_${adManager.adConfig.adType} Ad loaded".printIt("AdLogs")
        adPresenter.application.sendLogs(
            "${adManager.name}_${adManager.adConfig.adType}_loaded"
        )
        adPresenter.application.showToast("${adManager.name} loaded")
        // cachedAdKey holds the placement that can now be shown, and onFailedToShow clears it
        // again.
        adPresenter.cachedAdKey = placementId
        adPresenter.loading = false
        // adShown is posted here on a successful load, not when the ad is displayed.
        adShown?.value = Unit
    }

    override fun onShowed(placementId: String) {

    }

}
