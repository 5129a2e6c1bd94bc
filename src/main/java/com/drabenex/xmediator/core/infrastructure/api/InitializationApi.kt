package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.InitResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDto
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface InitializationApi {

    @Headers(
        "X-Api-Version: 3"
    )
    /**
     * Returns InitResponseDTO directly, unlike the event and waterfall calls, which wrap their
     * result in Response.
     */
    @POST("xmediator/init")
    suspend fun find(@Body initializationRequestDTO: InitializationRequestDto): InitResponseDTO
}
