/*
 * Represents one loaded fullscreen opportunity that decides which ads to show, and in what order,
 * only when asked for a fallback. getFallbackLoadable snapshots every non-empty cache, turns the
 * primary format's first cached success into an input value, lets RuleSelector pick a rule, and
 * builds an AdSequence from the rule's sequence or from the primary format alone. The first
 * successful sequence item becomes an IafFullscreenLoadable that owns the rest of the sequence; it
 * replaces the current loadable, and its result then overrides the initial one in getResult.
 * loadableState must be set before getFallbackLoadable for the new loadable to receive it.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.PlaceholderAdapter
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValueMapper
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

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
     * Stays a PlaceholderAdapter until getFallbackLoadable finds an ad, and keeps its previous
     * value when the sequence yields none.
     */
    private var loadable: Loadable =
        PlaceholderAdapter()
    var loadableState: ShowListener? = null
    private var currentResult: InternalLoadResult? = null

    /**
     * Expiration handlers are ignored by this state.
     */
    override fun setFullScreenListener(listener: FullscreenAd2.ExpirationHandler?) {}

    /**
     * Before any fallback this is the result given at construction; afterwards it is the result of
     * the ad chosen by the sequence.
     */
    override fun getResult(): InternalLoadResult {
        return currentResult ?: internalLoadResult
    }

    override fun getFallbackLoadable(): Loadable {
        // LinkedHashMap keeps the cacheServices order, and empty caches are left out, so a missing
        // key means that format has no ads.
        val cacheMap = LinkedHashMap<AdFormat2, List<LoadedAd.Summary>>()
        cacheServices.forEach { (format, cache) ->
            val ads = cache.getAll()
            if (ads.isNotEmpty()) cacheMap[format] = ads
        }

        // Null when the primary cache is empty or its first ad has no successResult.
        val input = cacheMap[primaryAdCacheType]?.firstOrNull()?.successResult?.let { InstanceValueMapper.toInstanceValue(it) }


        // A null rule means none matched, and the sequence falls back to the primary format alone.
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
                // Rewarding on dismiss needs both a matched rule and a rewarded primary format; a
                // rewarded primary with no matching rule gives false.
                sequence to (primaryAdCacheType == AdFormat2.rewardedFormat)
            } else {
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

        // A failed or empty step gives null, leaving the loadable and current result unchanged.
        val nextAd = (sequenceData.nextItem() as? Either.Success)?.value
        if (nextAd != null) {
            val loadable =
                IafFullscreenLoadable(
                    firstAd = nextAd,
                    iterator = sequenceData,
                    coroutineScope = coroutineScope,
                    fillerServices = fillerServices,
                    rewardOnDismiss = dynamic,
                    viewabilityConfigurationService = viewabilityConfigurationService,
                    adNotifierFactory = PrimaryCacheTypeHolder(primaryAdCacheType),
                    coroutineDispatchers = coroutineDispatchers
                )

            // Copies the listener reference now, so assigning loadableState later does not reach
            // this loadable.
            loadable.showListenerTarget = loadableState
            currentResult = nextAd.result
            this.loadable = loadable
        }

        // Refers to the property, so it returns the new loadable or, when no ad was found, the
        // previous one.
        return loadable
    }

    override fun getLoadable(): Loadable {
        return loadable
    }
}
