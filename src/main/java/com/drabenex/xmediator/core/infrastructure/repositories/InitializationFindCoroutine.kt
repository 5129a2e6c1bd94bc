package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.infrastructure.dto.InitResponseDTO
import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Coroutine responsible for orchestrating the initialization data retrieval process.
 *
 * It fetches the initialization response with retries, processes toggles, converts the
 * response to domain objects, and stores prebid partner names.
 *
 * @param repository The initialization repository used for API calls and retry execution.
 * @param settingsParams The parameters for initialization request.
 */
internal class InitializationFindCoroutine(
    private val repository: InitializationRepositoryDefault,
    private val settingsParams: InitializationParams
) {
    /**
     * Executes the initialization data retrieval process.
     *
     * This method performs the following steps:
     * 1. Executes the initialization request with retries (2 attempts, 2 seconds apart)
     * 2. Processes and stores the toggles from the response
     * 3. Converts the response to domain objects
     * 4. Filters and stores Prebid partner names (networks supporting client or server bidding)
     */
    suspend operator fun invoke(): InitializationData {
        // retries = 2 means two attempts in total. A failure of the first is caught and followed
        // by a 2000 ms wait. A failure of the second propagates out of invoke. A new fetch
        // coroutine is built for every attempt.
        val response = repository.retryWithBackoff(
            retries = 2,
            delayMillis = 2000,
            operation = { InitResponseFetchCoroutine(repository, settingsParams).invoke() })
        processToggles(response)
        val domainObjects = response.toDomain()
        storePrebidPartnerNames(domainObjects)
        return domainObjects
    }

    /**
     * Processes toggles from the initialization response.
     *
     * Toggles are only stored if shouldRefresh is false. When toggles are stored, the current
     * toggles are logged.
     */
    private fun processToggles(response: InitResponseDTO) {
        val toggles = response.toggles
        // Received toggles are stored and logged only when no refresh is due. Otherwise the
        // current internalToggles stay unchanged.
        if (!repository.settingsService.shouldRefresh()) {
            // The received set replaces the stored one.
            XMediatorToggles.internalToggles.apply {
                clear()
                addAll(toggles)
            }
            InitializationRepositoryDefault.logToggles()
        }
    }

    /**
     * Stores prebid partner names from the initialization response.
     *
     * Filters networks to find those supporting client bidding or server bidding,
     * then stores their names in the prebid partner repository.
     */
    private fun storePrebidPartnerNames(domainObjects: InitializationData) {
        // Networks in any other mode are left out. The saved list replaces the earlier one and is
        // empty when no network bids.
        domainObjects.partners.filter {
            it.mode == AdSourceMode.CLIENT_BIDDING
                    || it.mode == AdSourceMode.SERVER_BIDDING
        }.let { prebidPartners ->
            repository.prebidPartnerRepository.savePartners(prebidPartners.map { it.name })
        }
    }
}
