/*
 * Gathers server-side bidding parameters for a list of network configurations, one concurrent task
 * per network, and turns each outcome into a ServerBidResult holding either a ServerBid or an
 * InstanceError, plus a latency. createServerBidWrapper gets the adapter from the registry,
 * initializes it if required and times that step. It keeps the adapter only when its network is a
 * ServerBidderNetwork. resolveServerBid then builds a bidder adapter, fetches server params and
 * adds their time to the init time. toServerBid maps the params outcome, and uuid tags every log
 * line.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBid
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidResult
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.ServerBidWrapper
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ServerBidResolver(
    private val cachingMediationNetworkWrapperProvider: MediationNetworkRegistry,
    private val timeProvider: Clock2,
    private val application: Application,
    private val uuid: String,
    private val serverBidderAdapterFactory: PrebidBidder,
    private val activityProvider: ActivityProvider,
) {

    // Every bidder is resolved concurrently; a bidder that exceeds the timeout yields a Timeout result.
    internal suspend fun getServerBidResult(
        configs: List<NetworkConfig>
    ): List<ServerBidResult> = coroutineScope {
        // awaitAll returns results in the same order as configs, so each result lines up with the
        // configuration at the same index.
        configs.map { serverBidConfiguration ->
            async {
                // The auction timeout is read from InitializationRepository inside each task, and
                // the same value is reused as the timeout latency below; as a plain number it is
                // taken as milliseconds.
                val defaultTimeoutDuration = InitializationRepository.defaultTimeouts.auctionTimeout
                // A null from withTimeoutOrNull means the deadline passed, and the result then
                // reports the full timeout as latency: a 3000 ms timeout gives a latency of 3000
                // ms.
                withTimeoutOrNull(defaultTimeoutDuration) {
                    // Only a null wrapper reaches the InvalidClassname branch, because
                    // resolveServerBid never returns null. Its latency is zero even if
                    // initialization already ran.
                    createServerBidWrapper(serverBidConfiguration)?.let { serverBidWrapper ->
                        resolveServerBid(serverBidWrapper)
                    } ?: ServerBidResult(
                        configuration = ServerBidConfiguration(serverBidConfiguration.id, serverBidConfiguration.name),
                        value = AdapterLoadError.InvalidClassname.toInstanceError().error(),
                        latency = Duration.ZERO
                    )
                } ?: ServerBidResult(
                    configuration = ServerBidConfiguration(serverBidConfiguration.id, serverBidConfiguration.name),
                    value = AdapterLoadError.Timeout.toInstanceError().error(),
                    latency = InitializationRepository.defaultTimeouts.auctionTimeout.toDuration(DurationUnit.MILLISECONDS)
                )
            }
        }.awaitAll()
    }

    internal suspend fun createServerBidWrapper(serverBidConfiguration: NetworkConfig): ServerBidWrapper? {
        // A registry failure stops here with null before any initialization is attempted.
        val adapterResult = cachingMediationNetworkWrapperProvider.getOrCreateAdapter(serverBidConfiguration.className)
        if (adapterResult !is Either.Success) return null

        // This timing window covers only initIfRequired, so registry lookup time is not counted.
        val now = timeProvider.now()
        val mediationNetwork = adapterResult.value
        // The current activity from the provider is passed inside a WeakReference, so this call
        // does not keep it strongly reachable.
        mediationNetwork.initIfRequired(
            initConfig = InitPartner(
                classname = serverBidConfiguration.className,
                name = serverBidConfiguration.name,
                params = serverBidConfiguration.params
            ),
            application = application,
            activityRef = WeakReference<Activity>(activityProvider.provide())
        )
        // Clock readings are subtracted and read as milliseconds: readings of 1000 and 1045 give a
        // 45 ms load duration, stored as initTime.
        val loadDuration = (timeProvider.now() - now).toDuration(DurationUnit.MILLISECONDS)

        // A network that is not a ServerBidderNetwork yields null even though it has already been
        // initialized above.
        return (mediationNetwork.initializableNetwork as? ServerBidderNetwork)?.let { serverBidderNetwork ->
            ServerBidWrapper(
                partner = serverBidConfiguration,
                serverBidderNetwork = serverBidderNetwork,
                initTime = loadDuration.inWholeMilliseconds
            )
        }
    }

    internal suspend fun resolveServerBid(bid: ServerBidWrapper): ServerBidResult {
        // If the factory fails, the early result carries only the init time as latency, because no
        // params were requested.
        val serverBidderAdapter = when (val adapterResult = serverBidderAdapterFactory.createServerBidderAdapter(bid.serverBidderNetwork)) {
            is Either.Success -> adapterResult.value
            // Failing to build the adapter is reported as an invalid configuration.
            is Either.Error -> return ServerBidResult(
                configuration = ServerBidConfiguration(
                    bid.partner.id,
                    bid.partner.name
                ),
                value = AdapterLoadError.InvalidConfiguration.toInstanceError().error(),
                latency = bid.initTime.toDuration(DurationUnit.MILLISECONDS)
            )
        }

        val serverBidConfiguration = bid.partner
        XMediatorLogger.info(Category.prebid) { "($uuid) (pid:${serverBidConfiguration.id}) Starting retrieving server bidding params with partner ${serverBidConfiguration.name}" }
        XMediatorLogger.debug(Category.prebid) { "($uuid) (pid:${serverBidConfiguration.id}) $serverBidConfiguration" }

        // Only getServerParams falls inside this window; adapter creation and logging are
        // excluded.
        val now = timeProvider.now()
        val serverParamsResult = serverBidderAdapter.getServerParams()
        val resolveParamsTime = (timeProvider.now() - now).toDuration(DurationUnit.MILLISECONDS)

        XMediatorLogger.info(Category.prebid) { "($uuid) (pid:${serverBidConfiguration.id}) took ${resolveParamsTime.inWholeMilliseconds} ms to resolve params" }

        // toServerBid already converts errors to InstanceError, so the block below only adds a
        // warning log before rewrapping the same value.
        val serverBid = toServerBid(serverBidConfiguration, serverParamsResult)
        val result: Either<InstanceError, ServerBid> = when (serverBid) {
            is Either.Error -> {
                val instanceError = serverBid.error
                XMediatorLogger.warning(Category.prebid) { "($uuid) (pid:${bid.partner.id}) Failed to get server bid params. Error: $instanceError" }
                Either.Error(instanceError)
            }
            is Either.Success -> serverBid.value.success()
        }

        // Total latency adds params time to init time: 45 ms init plus 120 ms params gives 165 ms.
        return ServerBidResult(
            configuration = ServerBidConfiguration(
                bid.partner.id,
                bid.partner.name
            ),
            value = result,
            latency = (resolveParamsTime.inWholeMilliseconds + bid.initTime).toDuration(DurationUnit.MILLISECONDS)
        )
    }

    private fun toServerBid(
        serverBidConfiguration: NetworkConfig,
        serverParamsResult: Either<AdapterLoadError, ServerBidderAdapterResponse>
    ): Either<InstanceError, ServerBid> =
        when (serverParamsResult) {
            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) {
                    "($uuid) (pid:${serverBidConfiguration.id}) ${serverBidConfiguration.name}: Success getting bid params"
                }
                XMediatorLogger.debug(Category.prebid) {
                    "($uuid) (pid:${serverBidConfiguration.id}) ${serverBidConfiguration.name}: Success with params: ${serverParamsResult.value.serverParams}"
                }
                // Only serverParams is kept from the adapter response; any other fields of it are
                // dropped.
                ServerBid(serverParamsResult.value.serverParams).success()
            }
            is Either.Error -> {
                // The AdapterLoadError is converted here and logged at info level;
                // resolveServerBid then logs the same error again as a warning.
                val error = serverParamsResult.error.toInstanceError()
                XMediatorLogger.info(Category.prebid) {
                    "($uuid) (pid:${serverBidConfiguration.id}) ${serverBidConfiguration.name}: Failure with error $error"
                }
                error.error()
            }
        }
}
