package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.infrastructure.dto.InitResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDto

/**
 * Coroutine responsible for executing the initialization API request.
 *
 * This coroutine encapsulates the network call to fetch the initialization response from the API.
 *
 * @param repository The initialization repository used for API calls.
 * @param settingsParams The parameters for initialization request, converted to DTO before the API call.
 */
internal class InitResponseFetchCoroutine(
    private val repository: InitializationRepositoryDefault,
    private val settingsParams: InitializationParams
) {
    /**
     * Executes the initialization API request.
     *
     * This method converts settingsParams to InitializationRequestDto and sends it to the API.
     *
     * @return The initialization response DTO from the API.
     */
    suspend operator fun invoke(): InitResponseDTO =
        repository.api.find(InitializationRequestDto.create(settingsParams))
}
