/*
 * Keeps the rule config for interchangeable fullscreen ads, filtered per format, and answers which
 * formats take part in rewarded/interstitial swapping. storeAdEntry replaces the stored config,
 * and getAdEntries returns null until it has been called. isCached and filterCached read the swap
 * flags from the session InitDataSource, not from the config stored here.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class AdCacheRepository : AdCacheStore {

    /**
     * Source of the swapRewarded and swapInterstitial flags read by isCached.
     */
    private val sessionParams: InitDataSource = InitializationRepository

    /**
     * Last config passed through storeAdEntry, holding only rules that passed filterValidConfigs;
     * null until the first store.
     */
    var config: IafConfig? = null

    /**
     * A format missing from the input stays null because of the safe call. A present format
     * becomes a new filtered list, which may be empty if every rule is rejected.
     */
    override fun storeAdEntry(iafConfig: IafConfig) {
        val inter = iafConfig.interstitial?.filterValidConfigs()
        val rewarded = iafConfig.rewarded?.filterValidConfigs()
        val appOpen = iafConfig.appOpen?.filterValidConfigs()
        config = IafConfig(interstitial = inter, rewarded = rewarded, appOpen = appOpen)
    }

    // method returns a list of ad formats to be cached
    // when swapping is enabled for a rewarded or interstitial type, the method returns a list with rewarded and interstitial ad formats
    override fun filterCached(adCacheType: AdFormat2): List<AdFormat2> {
        if (!isCached(adCacheType)) return listOf(adCacheType)
        return adCacheType.toAdType().let { adType ->
            when (adType) {
                AdType.REWARDED, AdType.INTERSTITIAL -> {
                    return listOf(
                        AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.Rewarded),
                        AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.Interstitial),
                    )
                }
                else -> listOf(adCacheType)
            }
        }
    }

    /**
     * Returns null when nothing has been stored or the format is not fullscreen. Otherwise it
     * returns the stored list for the fullscreen subtype.
     */
    override fun getAdEntries(
        adCacheType: AdFormat2,
    ): List<IafConfig.RuleConfig>? = config?.let { config ->
        when (adCacheType) {
            is AdFormat2.FullScreenFormat -> {
                when (adCacheType.subtype) {
                    AdFormat2.FullScreenType.Interstitial -> config.interstitial
                    AdFormat2.FullScreenType.Rewarded -> config.rewarded
                    AdFormat2.FullScreenType.AppOpen -> config.appOpen
                }
            }
            else -> null
        }
    }

    /**
     * True only for a rewarded or interstitial format whose swap flag is exactly true. A null
     * session config counts as false.
     */
    override fun isCached(adCacheType: AdFormat2): Boolean =
        adCacheType.toAdType().let { adType ->
            when (adType) {
                AdType.REWARDED -> sessionParams.adRepository.config?.swapRewarded == true
                AdType.INTERSTITIAL -> sessionParams.adRepository.config?.swapInterstitial == true
                else -> false
            }
        }

    /**
     * Keeps rules in their input order. Example: a rule with sequence [Interstitial] and
     * minValueRatio 0 is dropped, while the same rule with ratio 0.5 is kept.
     */
    private fun List<IafConfig.RuleConfig>.filterValidConfigs(): ArrayList<IafConfig.RuleConfig> {
        val filteredList = ArrayList<IafConfig.RuleConfig>()
        forEach { rule ->
            if (rule.sequence.isNotEmpty() &&
                rule.minValueRatio > 0 &&
                rule.isValid()
            ) {
                filteredList.add(rule)
            }
        }
        return filteredList
    }

    /**
     * all() is true for an empty sequence, but filterValidConfigs has already rejected empty
     * sequences before calling this.
     */
    private fun IafConfig.RuleConfig.isValid() = sequence.all {
        it is AdFormat2.FullScreenFormat
    }
}
