package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.X3mResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface PingApi {

    /**
     * Ping endpoint, sent with API version 3.
     */
    @GET("/xmediator/ping")
    @Headers("X-Api-Version: 3")
    suspend fun ping(): Response<X3mResponseDTO>
}
