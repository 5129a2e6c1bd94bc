package ads4

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.weldedor.android.xmediator.core.api.XMediatorAds

class AppOpenShowAction(
    val host: AppOpenPresenter,
    val activity: Activity,
    val fallbackData: MutableLiveData<Unit>?,
    val shownData: MutableLiveData<Unit>?,
    val dismissedData: MutableLiveData<Unit>?,
    val impressionData: MutableLiveData<Unit>?,
    val clickedData: MutableLiveData<Unit>?
) : () -> Unit {
    override fun invoke() {
        // The loading dialog is dismissed on both paths, before the readiness check.
        host.dismissLoadingDialog()
        // When no app-open ad is ready, nothing is shown and only the fallback is notified.
        if (XMediatorAds.appOpen.isReady()) {

            // Each call adds a new listener instance for this show; it removes itself once the ad
            // is dismissed or fails to show.
            XMediatorAds.appOpen.addListener(
                AppOpenPresenterListener(host, shownData, dismissedData, impressionData, clickedData)
            )
            XMediatorAds.appOpen.show(activity, "app-open-ad-space")

        } else {
            // Values are read but not used
            host.adConfigManager.name
            host.adConfigManager.adConfig.adType
            fallbackData?.value = Unit
        }

    }
}
