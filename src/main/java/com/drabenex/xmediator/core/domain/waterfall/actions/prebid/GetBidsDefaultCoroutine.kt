/*
 * Gathers server and client bid results concurrently for the owner's placement and combines them
 * into one BidResults. Each collector filters InitializationRepository.sources by mode.
 * Server-bidding sources go to the server resolver. Client-bidding and aggregator sources go to
 * ClientBiddersTimeoutCoroutine, but only when they have a bidConfig that contains the
 * placementId.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidResult
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidResult
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class GetBidsDefaultCoroutine(private val owner: PrebidBidResolvers) {
    class ServerBidResultsCollector(private val owner: PrebidBidResolvers) {
        suspend fun collect(): List<ServerBidResult> {
            val serverInstances = InitializationRepository.sources.filter {
                it.mode == AdSourceMode.SERVER_BIDDING
            }
            return owner.serverResolver.getServerBidResult(serverInstances)
        }
    }

    class ClientBidResultsCollector(private val owner: PrebidBidResolvers) {
        suspend fun collect(): List<ClientBidResult> {
            val clientBiddingConfigs = InitializationRepository.sources
                .filter { it.mode == AdSourceMode.CLIENT_BIDDING || it.mode == AdSourceMode.CLIENT_AGGREGATOR }
                .filter { config ->
                    val isEmpty = config.bidConfig == null
                    // A source without a bidConfig is logged as a warning and dropped, not treated
                    // as an error.
                    if (isEmpty) XMediatorLogger.warning(Category.prebid) {
                        "No bidConfig found for client bidder: ${config.name}"
                    }
                    !isEmpty
                }.filter {
                    // The non-null assertion depends on the previous filter having removed every
                    // source whose bidConfig is null.
                    it.bidConfig!!.containsKey(owner.placementId)
                }
            // coroutineScope gives the timeout runner a child scope, so collect returns only after
            // all the coroutines it starts have finished.
            return coroutineScope { ClientBiddersTimeoutCoroutine(owner.clientResolver, clientBiddingConfigs).run(this) }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope): BidResults {
        XMediatorLogger.info(Category.prebid) { biddingInstancesLabel(owner) }

        // Both async blocks start before either await, so the client and server collections run
        // concurrently. Awaiting the server result first does not serialize them.
        val clientBidResults = scope.async { ClientBidResultsCollector(owner).collect() }
        val serverBidResults = scope.async { ServerBidResultsCollector(owner).collect() }

        return BidResults(serverBidResults.await(), clientBidResults.await())
    }

    private fun biddingInstancesLabel(owner: PrebidBidResolvers) = "(${owner.adUnitId}) Bidding instances " +
        InitializationRepository.sources.filter {
            // Only CLIENT_BIDDING and SERVER_BIDDING names are listed, so CLIENT_AGGREGATOR
            // sources are collected but do not appear in this label.
            it.mode == AdSourceMode.CLIENT_BIDDING || it.mode == AdSourceMode.SERVER_BIDDING
        }.joinToString(prefix = "[", separator = ",", postfix = "]") { it.name }
}
