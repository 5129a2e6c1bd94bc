/*
 * Starts every enabled network from the initialization plan in parallel inside the caller's scope
 * and returns their combined results as one MediationResult. Each network runs in its own async
 * child, bounded by the plan's timeout. The function suspends until all children finish.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

internal class InitializeNetworksCoroutine(
    private val initPlan: InitializationData,
    private val initializer: SdkInitializer,
) {
    suspend fun initializeNetworks(scope: CoroutineScope): MediationResult {
        XMediatorLogger.info(InitializationLogTags.tag) { describePreInitialization(initPlan) }
        // Disabled entries are dropped before launching, so they produce no result at all.
        // awaitAll keeps the order of the enabled networks, and an exception thrown by an
        // initializer propagates out of awaitAll.
        val networks = initPlan.networks
            .filter { it.enabled }
            .map { setupData ->
                scope.async {
                    // A network that does not finish within the timeout reports an InitTimeout error
                    withTimeoutOrNull(initPlan.timeout) {
                        // The start time is read inside the child coroutine, so it marks when that
                        // network's initialization actually began.
                        initializer.initializeNetwork(setupData, initializer.timeProvider.now())
                    } ?: NetworkInitResult.create(setupData.name, AdapterLoadError.InitTimeout.error())
                }
            }
            .awaitAll()
        // The result holds exactly one entry per enabled network, in plan order.
        return MediationResult(networks)
    }

    companion object {
        /**
         * The count uses the full network list, including entries that are disabled.
         */
        private fun describePreInitialization(initPlan: InitializationData) =
            "Pre-initializing networks parallel: ${initPlan.networks.size} networks."
    }
}
