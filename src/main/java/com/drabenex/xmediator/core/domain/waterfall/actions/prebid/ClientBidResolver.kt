/*
 * Resolves one client-side bid for a placement by reading a consent snapshot, building a bidder
 * adapter with it, timing the adapter's getBids call and wrapping the outcome in a ClientBidResult
 * with request info and latency. A failure to create the adapter and a failed bid both end up as
 * error results converted through toInstanceError. On a successful bid, the adapter payload is
 * stored in MappingsCache under a fresh random key, and the bid carries only that key. Every log
 * line starts with this resolver's uuid and the partner id.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.domain.consent.EconomicArea
import android.app.Application
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidRequestInfo
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBid
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidResult
import com.drabenex.xmediator.core.infrastructure.repositories.MappingsCache
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ClientBidResolver(
    internal val placementId: String,
    internal val cachingMediationNetworkWrapperProvider: MediationNetworkRegistry,
    private val bidderAdapterFactory: BidderAdapterFactory,
    private val cmpEnrichedConsentRepository: ConsentSnapshotProvider,
    internal val timeProvider: Clock2,
    internal val application: Application,
    private val uuid: String,
    internal val activityProvider: ActivityProvider,
) {
    /**
     * Returns a result on both paths rather than throwing, so the caller can collect every
     * bidder's outcome together. expirationMillis feeds the reported latency in both branches.
     */
    suspend fun getBid(
        clientBidderNetwork: ClientBidderNetwork,
        bidSlot: BidSlot,
        bidderConfig: NetworkConfig,
        expirationMillis: Long,
    ): ClientBidResult {
        // The snapshot is fetched on every call, so each bid request uses the current consent
        // state.
        val consentSnapshot = cmpEnrichedConsentRepository.fetchSnapshot()
        // economicArea is nullable and is wrapped in EconomicArea only when present; otherwise
        // null goes into the configuration.
        val consent = ConsentConfiguration(
            consentSnapshot.consentInformation.hasUserConsent,
            consentSnapshot.consentInformation.doNotSell,
            consentSnapshot.economicArea?.let(::EconomicArea),
            consentSnapshot.consentInformation.isChildDirected,
        )
        return when (val bidderAdapter = bidderAdapterFactory.createClientBidderAdapter(
            network = clientBidderNetwork,
            slot = bidSlot,
            consentConfiguration = consent
        )) {
            is Either.Error -> {
                XMediatorLogger.warning(Category.prebid) {
                    failedWithErrorMessage(bidderConfig, bidderAdapter)
                }

                // No request was made here, so the latency is just expirationMillis. For example,
                // 300 passed in is reported as 300 ms.
                ClientBidResult(
                    BidRequestInfo(bidderConfig.id, bidderConfig.name, bidSlot),
                    bidderAdapter.error.toInstanceError().error(),
                    expirationMillis.toDuration(DurationUnit.MILLISECONDS)
                )
            }

            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { startingBiddingMessage(bidderConfig) }
                XMediatorLogger.debug(Category.prebid) { bidderPrefix(bidderConfig) }
                // Both readings of timeProvider are treated as milliseconds, so their difference
                // is the time spent in getBids.
                val bidRequestStartMillis = timeProvider.now()
                val bidderAdapterResponse = bidderAdapter.value.getBids()
                val bidRequestDuration =
                    (timeProvider.now() - bidRequestStartMillis).toDuration(DurationUnit.MILLISECONDS)
                // The name is resolved separately below, because the result carries a ClientBid or
                // an error but no track name.
                val bidResult = bidderAdapterResponse.toBidResult(bidderConfig)
                // The reported latency also includes the time already spent before this request
                val latency = (bidRequestDuration.inWholeMilliseconds + expirationMillis)
                    .toDuration(DurationUnit.MILLISECONDS)
                // Falls back to the partner name when no track name is available, and that same name
                // goes into BidRequestInfo.
                val trackName = (bidderAdapterResponse as? Either.Success)?.value?.trackName ?: bidderConfig.name
                XMediatorLogger.info(Category.prebid) {
                    biddingSuccessMessage(
                        bidderConfig,
                        latency.inWholeMilliseconds,
                        trackName
                    )
                }
                ClientBidResult(
                    BidRequestInfo(
                        bidderConfig.id,
                        trackName,
                        bidSlot
                    ),
                    bidResult,
                    latency
                )
            }
        }
    }

    /**
     * Maps the adapter outcome to the bid result, sending errors through toInstanceError so
     * both failure paths share one error type.
     */
    private fun Either<AdapterLoadError, BidderAdapterResponse>.toBidResult(bidderConfig: NetworkConfig) =
        when (this) {
            is Either.Error -> {
                // The converted error is logged and then wrapped with error(), so the caller sees
                // the same error type as when adapter creation fails.
                error.toInstanceError().also {
                    val prefix = "(${uuid}) (pid:${bidderConfig.id}) "
                    XMediatorLogger.info(Category.prebid) { "${prefix}Failure with error $it" }
                }.error()
            }

            is Either.Success -> {
                val prefix = "(${uuid}) (pid:${bidderConfig.id}) "
                XMediatorLogger.info(Category.prebid) { "${prefix}Success with CPM ${value.price}" }
                // Local params stay on the device; only their cache key travels with the server params
                val localParamsKey = value.payload.let {
                    // This local uuid shadows the class field. The log prefix above uses the
                    // field, while the cache key is a fresh random UUID for each successful bid.
                    val uuid = UUID.randomUUID().toString()
                    MappingsCache.cache[uuid] = it
                    uuid
                }
                // In Map addition the right-hand entries win, so a "local_params_id" key inside
                // serverParams would replace the cache key.
                ClientBid(value.price, mapOf("local_params_id" to localParamsKey) + value.serverParams).success()
            }
        }

    private fun startingBiddingMessage(bidderConfig: NetworkConfig) =
        "($uuid) (pid:${bidderConfig.id}) Starting bidding with partner ${bidderConfig.name}"

    private fun biddingSuccessMessage(
        bidderConfig: NetworkConfig,
        latencyMillis: Long,
        trackName: String,
    ) = "($uuid) (pid:${bidderConfig.id}) Bidding success in $latencyMillis ms with tracking name $trackName"

    /**
     * Accepts an Either.Error with any success type and reads only its error for the message.
     */
    private fun failedWithErrorMessage(
        bidderConfig: NetworkConfig,
        mediationNetworkFactoryResponse: Either.Error<AdapterLoadError, *>,
    ) = "${
        bidderPrefix(
            bidderConfig
        )
    } failed with error ${mediationNetworkFactoryResponse.error}"

    /**
     * Interpolates the whole bidderConfig through its toString, so this debug prefix is longer
     * than the short prefixes built elsewhere.
     */
    private fun bidderPrefix(bidderConfig: NetworkConfig) = "($uuid) (pid:${bidderConfig.id}) $bidderConfig"
}
