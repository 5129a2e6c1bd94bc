package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getAdNetwork
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Returns true when banner impressions should be tracked through the network SDK's own callback.
 * The configuration is looked up by this result's ad type, mediation key and ad network.
 */
internal fun InternalLoadResult.Loaded.useNetworkCallback(viewabilityConfigurationService: ViewabilityConfigurationService): Boolean {
    val viewabilityConfiguration = viewabilityConfigurationService.findBannerConfiguration(
        adType = adType,
        mediationKey = getMediationKey(),
        network = getAdNetwork()
    )

    // Logged so the configuration behind the decision can be checked.
    XMediatorLogger.debug(Category.Banner) { "ViewabilityConfiguration from service $viewabilityConfiguration" }

    // the network callback is used when either the remote viewability configuration or the toggle
    // for this network enables it
    val useNetworkCallback =
        viewabilityConfiguration.useNetworkCallback || XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(getNetworkName())
    return useNetworkCallback
}
