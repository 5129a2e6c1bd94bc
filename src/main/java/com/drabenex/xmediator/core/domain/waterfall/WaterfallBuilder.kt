/*
 * Assembles the load result for one waterfall run from the waterfall configuration, the
 * per-instance entries and an optional adapter load configuration. Each result gets a fresh id,
 * the placement's stats, an extras map and an ad configuration. Auto-refresh is switched off only
 * when the network auto-refresh toggle is on and either the winning network's SDK auto-refreshes
 * or the load configuration enables auto-refresh. Otherwise the waterfall's own interval is used.
 * The stats repository is read once for the stats field and once more inside buildExtras when
 * extras are populated.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.infrastructure.providers.DeviceIdentifiers
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles

class WaterfallBuilder(
    val statsRepository: StatsRepository
) {
    /**
     * Each builder gets its own provider, and its getAdvertisingId value becomes each result's id.
     */
    val uuidGenerator: DeviceIdentifiers = ShortUuidProvider()

    suspend fun buildResult(
        placementId: String,
        adType: AdType,
        configuration: Waterfall,
        properties: CustomProperties,
        adEntries: List<InstanceResult2>,
        loadConfig: WaterfallAdapterConfiguration?,
    ): InternalLoadResult {

        // impressionTimeout goes through toString before parsing, so a params value of "120" or
        // 120 gives 120, while 120.0, a missing key or a null loadConfig gives 50.
        return InternalLoadResult(
            id = uuidGenerator.getAdvertisingId(),
            placementId = placementId,
            waterfallId = configuration.id,
            instances = adEntries,
            adLifecycle = configuration.adLifecycle,
            extras = buildExtras(configuration, placementId, adType),
            stats = statsRepository.getAdStats(placementId),
            customProperties = properties,
            notifyParams = configuration.notifyParams,
            adConfiguration = AdConfiguration(
                autoRefresh = if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
                    // Name of the first successful entry. It is null when no entry
                    // succeeded, and the null is passed on as is.
                    val winner = adEntries
                        .filterIsInstance<InstanceResult2.Success>()
                        .firstOrNull()
                        ?.information
                        ?.name

                    // The toggle was already checked above, so here only enableAutoRefresh decides
                    // the second part, and a null loadConfig counts as false. Example: a winner
                    // whose SDK does not auto-refresh plus enableAutoRefresh true still gives
                    // Disabled.
                    val disableAutoRefresh = XMediatorToggles.autorefreshNetworkSdkEnabled(winner) ||
                            (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled &&
                                    loadConfig?.enableAutoRefresh == true)

                    if (disableAutoRefresh) {
                        RefreshInterval.Disabled
                    } else {
                        configuration.autoRefresh
                    }
                } else {
                    configuration.autoRefresh
                },
                impressionTimeout = loadConfig?.params
                    ?.get("impression_timeout")
                    ?.toString()
                    ?.toLongOrNull()
                    ?: 50L
            ),
            adType = adType,
            waterfallInfo = configuration.waterfallInfo,
            swapped = null,
            iafInfo = null
        )
    }

    /**
     * Returns an empty map while the populate-extras toggle is off.
     */
    private suspend fun buildExtras(configuration: Waterfall, placementId: String, adType: AdType): Map<String, Any?> {
        val extra = mutableMapOf<String, Any?>()

        if (XMediatorToggles.isPopulateExtrasEnabled) {
            val waterfallConfidenceTimeout = configuration.confidenceTimeout
            // Long.MAX_VALUE is reported as -1. Any other timeout is copied unchanged.
            extra["waterfall_confidence_timeout"] =
                if (waterfallConfidenceTimeout == Long.MAX_VALUE) -1L else waterfallConfidenceTimeout

            val additionalValues = statsRepository.getAdStats(placementId)
            // Keys are renamed, for example hist_cpm_last to bta_hist_cpm and impression_count to
            // bta_count. The cpm_last check runs first. If two keys end up with the same name,
            // mapKeys keeps the later entry's value.
            extra += additionalValues.toMutableMap().mapKeys { replaceStatsKeys(it.key) }
            // notifyParams are added last, so they overwrite any timeout or stats entry with the
            // same key.
            configuration.notifyParams?.let { extra += it }
        }

        return extra
    }

    // Renames stats keys to "bta[_hist]_cpm" / "bta[_hist]_count"; other keys pass unchanged
    private fun replaceStatsKeys(key: String): String =
        if (key.contains("cpm_last")) {
            "bta${if (key.contains("hist_")) "_hist" else ""}_cpm"
        } else if (key.contains("impression_count")) {
            "bta${if (key.contains("hist_")) "_hist" else ""}_count"
        } else {
            key
        }
}
