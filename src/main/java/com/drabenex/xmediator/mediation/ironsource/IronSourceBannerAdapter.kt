/*
 * Loads one ironSource demand-only banner and reports its events. load checks the activity, claims
 * the instance id in the companion set shared by all adapters, maps the banner size, creates the
 * layout with this adapter's listener and starts the load. The listener's callbacks then reach
 * whatever load and show listeners are set at that time. destroy undoes these steps, but only for
 * a load that got as far as creating the layout.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

/**
 * Demand-only banner of one instance. The SDK keeps one banner per instance id, so an instance
 * already in activeInstances fails the load with ALREADY_LOADED.
 */
class IronSourceBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    override var view: View? = null

    private var bannerLayout: ISDemandOnlyBannerLayout? = null

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        // The activity is only weakly held. When it is gone, the load fails before the instance id
        // is claimed, so no id is left held.
        val activity = activityWeakReference.get() ?: run {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        // add returns false when the id is already present, so a second adapter for the same
        // instance fails. A claimed id stays claimed until destroy, even after a load failure.
        if (!activeInstances.add(loadParams.instanceId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
            return
        }
        // Mrec maps to RECTANGLE, Tablet to LARGE, and every other size to the standard BANNER.
        val size = when (bannerSize) {
            BannerSize.Mrec -> ISBannerSize.RECTANGLE
            BannerSize.Tablet -> ISBannerSize.LARGE
            else -> ISBannerSize.BANNER
        }
        val layout = IronSource.createBannerForDemandOnly(activity, size)
        // The listener is attached before the load starts so that the load callbacks reach it.
        layout.setBannerDemandOnlyListener(listener)
        bannerLayout = layout
        view = layout
        IronSource.loadISDemandOnlyBanner(activity, layout, loadParams.instanceId)
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
        // Only an adapter that created a layout releases the id, so one that failed with
        // ALREADY_LOADED never removes the id another adapter still holds.
        bannerLayout?.let {
            it.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(loadParams.instanceId)
            activeInstances.remove(loadParams.instanceId)
        }
        bannerLayout = null
        view = null
    }

    private val listener = object : ISDemandOnlyBannerListener {
        override fun onBannerAdLoaded(instanceId: String) {
            loadListener?.onLoaded()
        }

        override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, errorDescription = error.errorMessage))
        }

        // A shown banner is reported as the network impression.
        override fun onBannerAdShown(instanceId: String) {
            showListener?.onNetworkImpression()
        }

        override fun onBannerAdClicked(instanceId: String) {
            XMediatorLogger.debug(Category.loggerCategory) { "onClicked" }
            showListener?.onClicked()
        }

        override fun onBannerAdLeftApplication(instanceId: String) {
            XMediatorLogger.debug(Category.loggerCategory) { "onBannerAdLeftApplication" }
        }
    }

    companion object {
        val activeInstances = HashSet<String>()
    }
}
