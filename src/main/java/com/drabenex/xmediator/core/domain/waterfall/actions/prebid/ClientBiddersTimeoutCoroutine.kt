/*
 * Collects client-side bids for the resolver's placement from a list of network configs. It
 * launches one fetch per eligible network in the caller's scope and caps each fetch at the auction
 * timeout. Each fetch gets an adapter, initializes it and times that step; if the network is a
 * client bidder, it then requests one bid per slot under the placement key. Missing bidders and
 * timeouts become error results. All results are merged, and Skipped errors are dropped when a
 * toggle is on.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidRequestInfo
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidResult
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.ClientBidSlotWrapper
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull
import android.app.Activity
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The resolver is shared by every fetch; bidInstances holds all configs, and run filters them.
 */
internal class ClientBiddersTimeoutCoroutine(
    private val resolver: ClientBidResolver,
    private val bidInstances: List<NetworkConfig>,
) {

    private class BidSlotsFetchCoroutine(
        private val resolver: ClientBidResolver, private val networkConfig: NetworkConfig
    ) {
        /**
         * Returns one result per bid slot under the placement key. When no client bidder is
         * available, it returns a single InvalidClassname error built from the first slot of the
         * first config entry, with zero latency.
         */
        suspend fun run(): List<ClientBidResult> {
            val (latency, clientBidderNetwork) = fetchBidder()

            if (clientBidderNetwork == null || networkConfig.bidConfig == null) {
                val clientBidSlot =
                    BidRequestInfo(
                        networkConfig.name, networkConfig.className, networkConfig.bidConfig!!.values.first().first()
                    )

                return listOf(ClientBidResult(clientBidSlot, error(InstanceError.InvalidClassname), Duration.ZERO))
            }

            // Only the entry whose key equals placementId is used. Each slot in it makes one
            // getBid call, and all calls share the same wrapper and init latency. For example, two
            // slots under the key give two results.
            return networkConfig.bidConfig.filterKeys { it == resolver.placementId }.values.flatMap { bidSlots ->
                val clientBidSlotWrapper =
                    ClientBidSlotWrapper(bidSlots, networkConfig, clientBidderNetwork, latency)

                bidSlots.map {
                    resolver.getBid(clientBidSlotWrapper.bidderNetwork, it, clientBidSlotWrapper.partner, clientBidSlotWrapper.initTime)
                }
            }
        }

        /**
         * Returns the init latency in milliseconds with the bidder, or 0 and null when the adapter
         * lookup fails or the loaded network is not a ClientBidderNetwork. Timing starts after the
         * adapter lookup, so only initIfRequired is measured.
         */
        private suspend fun fetchBidder(): Pair<Long, ClientBidderNetwork?> {
            val adapterResult = resolver.cachingMediationNetworkWrapperProvider.getOrCreateAdapter(networkConfig.className)
            if (adapterResult !is Either.Success) return Pair(0L, null)

            val startMs = resolver.timeProvider.now()
            val networkLoader = adapterResult.value

            // Copies the config params so that adding the bid slots leaves networkConfig.params
            // unchanged.
            val params = networkConfig.params.toMutableMap()

            if (networkConfig.bidConfig != null) {
                params.putAll(mapOf("bid_slots" to networkConfig.bidConfig))
            }

            // The load result is not checked; only the loaded network's type decides.
            networkLoader.initIfRequired(
                InitPartner(networkConfig.className, networkConfig.name, params),
                resolver.application,
                WeakReference<Activity>(resolver.activityProvider.provide())
            )
            val endMs = resolver.timeProvider.now()
            // Example: a start of 1000 and an end of 1250 give 250 ms.
            val latencyMs = (endMs - startMs).toDuration(DurationUnit.MILLISECONDS)

            val network = networkLoader.initializableNetwork
            return if (network is ClientBidderNetwork) {
                Pair((latencyMs.inWholeMilliseconds), network)
            } else {
                Pair(0L, null)
            }
        }
    }

    private class TimeoutBidFetchCoroutine(
        private val resolver: ClientBidResolver, private val networkConfig: NetworkConfig
    ) {
        /**
         * If the whole fetch does not finish within auctionTimeout, withTimeoutOrNull cancels it
         * and yields null. The null is replaced by a single Timeout error, whose latency is the
         * timeout read as milliseconds.
         */
        suspend fun run(): List<ClientBidResult> =
            withTimeoutOrNull(InitializationRepository.defaultTimeouts.auctionTimeout) {
                BidSlotsFetchCoroutine(resolver, networkConfig).run()
            } ?: listOf(
                ClientBidResult(
                BidRequestInfo(networkConfig.name, networkConfig.className, networkConfig.bidConfig!!.values.first().first()),
                error(InstanceError.Timeout),
                InitializationRepository.defaultTimeouts.auctionTimeout.toDuration(DurationUnit.MILLISECONDS)
            ))
    }

    suspend fun run(coroutineScope: CoroutineScope): List<ClientBidResult> {
        // Keeps only client bidding or aggregator configs that have slots for this placement.
        val clientBidders = bidInstances.filter {
            (it.mode == AdSourceMode.CLIENT_BIDDING || it.mode == AdSourceMode.CLIENT_AGGREGATOR) && it.bidConfig?.containsKey(
                resolver.placementId
            ) == true
        }

        // Each async runs in the caller's scope, so the fetches run concurrently. awaitAll waits
        // for all of them, and flatten merges the per-network lists in config order.
        val bidResultList = clientBidders.map {
            coroutineScope.async {
                TimeoutBidFetchCoroutine(resolver, it).run()
            }
        }.awaitAll().flatten()

        // When the toggle is on, error results whose error is Skipped are removed; successes and
        // other errors stay.
        return if (XMediatorToggles.filterSkippedClientBids) {
            bidResultList.filterNot {
                (it.value as? Either.Error<*, *>)?.error is InstanceError.Skipped
            }
        } else {
            bidResultList
        }
    }
}
