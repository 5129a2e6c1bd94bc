package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.X3mResponseDTO
import retrofit2.Response

internal interface PingApi {

    /**
     * Ping endpoint, sent with API version 3.
     */
    @un.f("/xmediator/ping")
    @un.k_2("X-Api-Version: 3")
    suspend fun ping(): Response<X3mResponseDTO>
}
