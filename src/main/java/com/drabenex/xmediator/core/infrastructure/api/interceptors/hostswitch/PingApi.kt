package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.X3mResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

internal interface PingApi {

    /**
     * Ping endpoint at the given URL, sent with API version 3.
     */
    @GET
    @Headers("X-Api-Version: 3")
    suspend fun ping(@Url url: String): Response<X3mResponseDTO>
}
