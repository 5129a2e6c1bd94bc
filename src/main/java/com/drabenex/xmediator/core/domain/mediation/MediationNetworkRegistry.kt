/*
 * Caches one AdapterLoader per network name. The first request for a name loads the network
 * through the provider, wraps it with the factory's shared dependencies and stores it. Later
 * requests return the stored loader. A mutex makes lookup and creation atomic, so concurrent
 * callers for one name get the same instance.
 */
package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.infrastructure.providers.AdapterLoader as InitializableNetworkProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MediationNetworkRegistry(
    private val initializableNetworkProvider: InitializableNetworkProvider,
    private val mediationNetworkWrapperFactory: MediationNetworkWrapperFactory,
) {
    /**
     * It is held for the whole lookup-or-create, including createAdapter. Creation of different
     * names is therefore serialized too.
     */
    private val dispatchersMutex = Mutex()
    /**
     * Plain HashMap. It is only touched under dispatchersMutex.
     */
    private val adaptersByName = HashMap<String, AdapterLoader>()

    suspend fun getOrCreateAdapter(name: String): Either<AdapterLoadError, AdapterLoader> =
        dispatchersMutex.withLock {
            if (adaptersByName.containsKey(name)) {
                success(adaptersByName[name]!!)
            } else {
                // Errors are not cached, so a later call for the same name tries loading again.
                when (val adapter = createAdapter(name)) {
                    is Either.Error -> error(adapter.error)
                    is Either.Success -> {
                        adaptersByName[name] = adapter.value
                        success(adapter.value)
                    }
                }
            }
        }

    /**
     * The provider's error is passed through unchanged. On success, the network is combined with
     * the factory's dependencies.
     */
    private fun createAdapter(name: String): Either<AdapterLoadError, AdapterLoader> =
        when (val network = initializableNetworkProvider.loadAdapter(name)) {
            is Either.Error -> error(network.error)
            is Either.Success -> success(
                AdapterLoader(
                    network.value,
                    mediationNetworkWrapperFactory.coroutineDispatchers,
                    mediationNetworkWrapperFactory.statsRepository,
                    mediationNetworkWrapperFactory.consentRepository,
                    mediationNetworkWrapperFactory.timeProvider,
                    mediationNetworkWrapperFactory.userPropertiesService,
                )
            )
        }
}
