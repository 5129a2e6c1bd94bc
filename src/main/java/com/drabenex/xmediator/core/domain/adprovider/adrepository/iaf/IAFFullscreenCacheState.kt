package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.PlaceholderAdapter
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toInstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * LoadableResult that picks its ad from current cache contents only when getFallbackLoadable is
 * called.
 */
internal class IAFFullscreenCacheState(
    private val primaryAdCacheType: AdFormat2,
    private val cacheServices: LinkedHashMap<AdFormat2, AdCacheService>,
    private val fillerServices: LinkedHashMap<AdFormat2, AdRepositoryLoader>,
    private val rules: List<IafConfig.RuleConfig>,
    private val coroutineScope: CoroutineScope,
    private val internalLoadResult: InternalLoadResult,
    private val iafRuleSelector: RuleSelector,
    private val opportunityId: String,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val coroutineDispatchers: CoroutineDispatchers
) : LoadableResult {

    /**
     * getLoadable returns this placeholder until getFallbackLoadable finds a state.
     */
    private var loadable: Loadable =
        PlaceholderAdapter()
    /**
     * Read only inside getFallbackLoadable, so a listener set afterwards never reaches a loadable
     * that was already built.
     */
    var loadableState: FullscreenListener? = null
    private var currentResult: InternalLoadResult? = null

    override fun setFullScreenListener(listener: FullscreenAd2.ExpirationHandler?) {}

    /**
     * The result picked by getFallbackLoadable wins over the one captured when the first ad was
     * cached.
     */
    override fun resultOrDefault(): InternalLoadResult {
        return currentResult ?: internalLoadResult
    }

    override fun getFallbackLoadable(): Loadable {
        // Empty caches are dropped, so the rule selector sees only formats that currently hold
        // ads.
        val cacheMap =
            cacheServices.mapValues { (_, cache) ->
                cache.getAll()
            }.filterValues { it.isNotEmpty() }

        // Null when the primary cache is empty or its first entry has no success result.
        val input = cacheMap[primaryAdCacheType]?.firstOrNull()?.successResult?.toInstanceValue()


        val iafRule = RuleSelector.selectRule(rules, input, cacheMap)
        val (sequenceData, dynamic) =
            if (iafRule != null) {
                val sequence = AdSequence(
                    iafRule.sequence,
                    iafRule,
                    cacheServices,
                    fillerServices,
                    coroutineScope,
                    opportunityId
                )
                // Dynamic only when a rule matched and the primary format is rewarded.
                sequence to (primaryAdCacheType == AdFormat2.rewardedFormat)
            } else {
                // With no matching rule, the sequence holds just the primary format.
                val sequence =
                    AdSequence(
                        listOf(primaryAdCacheType),
                        null,
                        cacheServices,
                        fillerServices,
                        coroutineScope,
                        opportunityId
                    )
                sequence to false
            }

        // When there is no next state, the previous loadable and currentResult stay as they were.
        val i = sequenceData.nextState().getValue()
        if (i != null) {
            val loadable =
                IAFFullscreenLoadable(
                    currentAdState = i,
                    adSequence = sequenceData,
                    coroutineScope = coroutineScope,
                    fillerServices = fillerServices,
                    isDynamic = dynamic,
                    viewabilityConfigurationService = viewabilityConfigurationService,
                    primaryCacheTypeHolder = PrimaryCacheTypeHolder(primaryAdCacheType),
                    coroutineDispatchers = coroutineDispatchers
                )

            loadable.showListener = loadableState
            currentResult = i.result
            this.loadable = loadable
        }

        return loadable
    }

    override fun getLoadable(): Loadable {
        return loadable
    }
}
