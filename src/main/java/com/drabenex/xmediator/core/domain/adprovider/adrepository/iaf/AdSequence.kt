package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import kotlinx.coroutines.CoroutineScope

/**
 * The ads of one IAF opportunity, in the order of the rule's sequence of formats. Each ad is taken
 * from its format's cache only when it is asked for, so the caches keep every ad the sequence has
 * not reached yet. A format whose cache is empty when its turn comes is skipped, as the rule
 * selector's fill skips it.
 */
internal class AdSequence(
    /** The formats of the sequence, one entry per ad. */
    val items: List<AdFormat2>,
    private val rule: IafConfig.RuleConfig?,
    private val cacheServices: LinkedHashMap<AdFormat2, AdCacheService>,
    private val fillerServices: LinkedHashMap<AdFormat2, AdRepositoryLoader>,
    private val coroutineScope: CoroutineScope,
    private val opportunityId: String,
) {
    /** Index in items of the next format to take an ad from. */
    private var position = 0

    /** How many ads the sequence has handed out. */
    private var taken = 0

    /**
     * The next ad, or an error when no format left in the sequence has one. The first ad handed out
     * is in the First position; an ad after which no remaining format has a cached ad is in the
     * Last position (a single ad is both).
     */
    fun nextItem(): Either<String, AdSequenceItem> {
        while (position < items.size) {
            val format = items[position]
            position++
            val loadedAd = cacheServices[format]?.pop() ?: continue
            val showable = loadedAd.adapter as? Showable ?: continue
            val positions = buildSet {
                if (taken == 0) add(AdSequencePosition.First)
                if (!hasMoreAds()) add(AdSequencePosition.Last)
            }
            // Results of a rule's sequence carry the opportunity, the rule and their index, which
            // the batch events report.
            val loadResult = rule?.let {
                loadedAd.internalResult.copy(iafInfo = IAFOpportunityRule(taken, opportunityId, format, it))
            } ?: loadedAd.internalResult
            taken++
            return AdSequenceItem(loadedAd.adapter, showable, loadResult, positions, format).success()
        }
        return messageOf(items).error()
    }

    /** Whether a format after the current position still has an ad in its cache. */
    private fun hasMoreAds(): Boolean {
        return items.drop(position).any { format -> (cacheServices[format]?.size() ?: 0) > 0 }
    }

    /** Where an ad stands in its sequence: the first one opens it, the last one closes it. */
    enum class AdSequencePosition {
        First,
        Last,
    }

    /** One ad of the sequence: its adapter, its load result and its positions. */
    class AdSequenceItem(
        val loadable: Loadable,
        val showable: Showable,
        val loadResult: InternalLoadResult,
        val positions: Set<AdSequencePosition>,
        val adType: AdFormat2,
    ) {
        /** The load result the ad's state reports. */
        val result: InternalLoadResult
            get() = loadResult
    }

    companion object {
        fun messageOf(items: List<AdFormat2>) = "No ad left in IAF sequence $items"
    }
}
