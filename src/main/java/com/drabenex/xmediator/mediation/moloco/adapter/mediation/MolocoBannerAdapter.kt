/*
 * Loads and shows a Moloco banner in two steps. load checks that an activity is still available,
 * then asks Moloco to create an MREC, tablet or standard banner for the placement, passing this
 * adapter as the creation callback. invoke then receives either the created banner or a create
 * error. On success it keeps the banner, starts loading with the bid response, attaches show
 * callbacks and exposes the banner as view. Load results go to loadListener and show events go to
 * showListener; events are dropped while a listener is null, so both should be set before load.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

internal class MolocoBannerAdapter(
    private val loadParams: MolocoLoadParams,
    private val bannerSize: BannerSize,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter, (Banner?, MolocoAdError.AdCreateError?) -> Unit {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    /**
     * This flag stays false, since no impression event is forwarded to showListener;
     * onAdShowSuccess only logs.
     */
    override var networkImpressionAware: Boolean = false

    /**
     * Assigned in invoke once creation succeeds. It is null before that, so calling destroy before
     * creation does nothing.
     */
    private var banner: Banner? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        // The show listener is cleared before the banner is destroyed, so no later show callback
        // reaches this adapter.
        banner?.setAdShowListener(null)
        banner?.destroy()
    }

    override fun invoke(banner: Banner?, createError: MolocoAdError.AdCreateError?) {

        // A null banner means creation failed. Missing SDK details fall back to code -100 and
        // UNKNOWN_ERROR, and no load is attempted.
        if (banner == null) {
            val errorCode = createError?.errorCode ?: -100
            val errorType = createError?.name ?: "UNKNOWN_ERROR"
            val errorDescription = createError?.description ?: "Moloco didn't return specific error"

            XMediatorLogger.info(Category.loggerCategory) {
                "onAdCreateFailed: errorCode: $errorCode, errorType: $errorType, description: $errorDescription"
            }

            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorCode,
                    errorType,
                    errorDescription
                )
            )
            return
        }

        XMediatorLogger.debug(Category.loggerCategory) { "onAdCreated" }
        this.banner = banner
        // The bid response from MolocoLoadParams selects the ad to load. A successful load reports
        // an empty AdapterLoadInfo.
        banner.load(
            loadParams.bidResponse,
            object : AdLoad.Listener {
                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadSuccess" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }

                override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) { "onAdLoadFailed: $molocoAdError" }
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            molocoAdError.errorType.ordinal,
                            molocoAdError.errorType.name,
                            molocoAdError.description
                        )
                    )
                }
            }
        )

        banner.setAdShowListener(
            object : BannerAdShowListener {
                override fun onAdShowSuccess(molocoAd: MolocoAd) {
                    // This method is called when the ad is shown successfully.
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdShowSuccess" }
                }

                override fun onAdClicked(molocoAd: MolocoAd) {
                    // This method is called when the ad is clicked.
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
                    showListener?.onClicked()
                }

                override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                    // This method is called when the ad failed to show.
                    XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: $molocoAdError" }
                    // Show failures carry only the ordinal and the name; the SDK description is
                    // logged but not forwarded.
                    showListener?.onFailedToShow(
                        AdapterShowError.ShowFailed(
                            molocoAdError.errorType.ordinal,
                            molocoAdError.errorType.name
                        )
                    )
                }

                override fun onAdHidden(molocoAd: MolocoAd) {
                    // This method is called when the ad is hidden.
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdHidden" }
                    // Moloco hiding the ad is reported to the mediation layer as a dismissal.
                    showListener?.onDismissed()
                }
            }
        )
        // The banner itself becomes the view the mediation layer places on screen. It is assigned
        // only after both listeners are attached.
        view = banner
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "load" }
        // A cleared activity reference fails the load with MISSING_ACTIVITY before anything is
        // created. The activity itself is never passed to Moloco.
        activityWeakReference.get() ?: run {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorDescription = "MISSING_ACTIVITY"
                )
            )
            return
        }
        // MREC and Tablet each have their own factory; every other size gets a standard banner.
        // All three calls pass the same null third argument and use this adapter as the callback.
        if (bannerSize == BannerSize.Mrec) {
            Moloco.createMREC(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        } else if (bannerSize == BannerSize.Tablet) {
            Moloco.createBannerTablet(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        } else {
            Moloco.createBanner(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        }
    }
}
