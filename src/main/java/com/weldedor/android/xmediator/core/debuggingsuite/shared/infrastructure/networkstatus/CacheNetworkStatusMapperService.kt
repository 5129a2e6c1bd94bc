/*
 * Returns a cached status list when called again with the same partners, and otherwise rebuilds it
 * from the wrapped mapper service plus every status from the extra providers, mapped first and
 * appended after. The two fields form the cache: savedPartners is the key and networkStatuses the
 * value, and both are replaced together on each miss.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

class CacheNetworkStatusMapperService(
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val networkStatusProviders: List<NetworkStatusProvider>,
    private val coroutineDispatchers: CoroutineDispatchers
) : NetworkStatusMapperService {

    /**
     * Starts empty, so a first call with an empty partner list counts as a hit and returns the
     * empty networkStatuses without calling any mapper or provider.
     */
    private var savedPartners = listOf<NetworkConfig>()
    private var networkStatuses = listOf<NetworkStatus>()

    override suspend fun toNetworksStatus(partners: List<NetworkConfig>): List<NetworkStatus> =
        withContext(coroutineDispatchers.ioDispatcher) {
            if (partners.areSaved()) {
                networkStatuses
            } else {
                networkStatusProviders
                    .map { it.provideFor(partners) }
                    .flatten()
                    .let { extraNetworkStatuses ->
                        networkStatuses =
                            networkStatusMapperService
                                .toNetworksStatus(partners)
                                .plus(extraNetworkStatuses)
                    }
                savedPartners = partners
                networkStatuses
            }
        }

    // True when this list holds the same partners as the cached one, in any order.
    private fun List<NetworkConfig>.areSaved(): Boolean =
        this.size == savedPartners.size && this.toMutableList().run {
            savedPartners.forEach { saved ->
                if (!this.remove(saved)) return false
            }
            true
        }
}
