/*
 * Stores banner viewability configurations by string key in BannerMappingsHolder and finds the
 * best match for an ad. updateConfigurations swaps in a whole new map, and findBannerConfiguration
 * reads whichever map is current, falling back to ViewabilityConfiguration.DEFAULT.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class ViewabilityConfigurationService {

    fun updateConfigurations(configurations: Map<String, ViewabilityConfiguration>) {
        XMediatorLogger.debug(InitializationLogTags.tag) {
            updateConfigurationsLogMessage(configurations)
        }
        // Replaces rather than merges, so keys missing from the new map stop matching.
        BannerMappingsHolder.mappings = configurations
    }

    /**
     * With both mediationKey and adNetwork null, only the two generic keys are tried:
     * "default.<adType value>" then "default".
     */
    fun findBannerConfiguration(
        adType: AdType,
        mediationKey: MediationKey?,
        adNetwork: String?,
    ): ViewabilityConfiguration {
        // Keys ordered from most specific to most generic
        val candidateKeys = buildList {
            if (mediationKey != null && adNetwork != null)
                add("${mediationKey.value}.$adNetwork")

            if (adNetwork != null)
                add("default.$adNetwork")

            if (mediationKey != null)
                add(mediationKey.value)

            add("default.${adType.value}")
            add("default")
        }
        // The first matching key wins. For key "abc" and network "net", the lookups are
        // "abc.net", "default.net", "abc", "default.<adType value>", then "default".
        for (key in candidateKeys) {
            BannerMappingsHolder.mappings[key]?.let {
                return it
            }
        }
        // Reached when no candidate key is in the map, including when the map is empty.
        return ViewabilityConfiguration.DEFAULT
    }

}

private fun updateConfigurationsLogMessage(configurations: Map<String, ViewabilityConfiguration>) =
    "ViewabilityConfigurationService#updateConfigurations: $configurations"
