/*
 * Declares the two Retrofit calls that fetch waterfalls: an initial request, and a follow-up that
 * posts a result to the next path. Both send API version 3 plus the placement id and ad type as
 * headers. Both return the raw Response, so an error status does not throw and callers must check
 * it before reading the body.
 */
package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface WaterfallApi {

    @Headers(
        "X-Api-Version: 3"
    )
    @POST("xmediator/waterfall")
    suspend fun fetchWaterfall(
        @Body waterfallRequestDTO: WaterfallRequestDto,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adtype: String,
    ): Response<WaterfallResponseDto>

    @Headers(
        "X-Api-Version: 3"
    )
    @POST("xmediator/waterfall/next")
    suspend fun fetchNextWaterfall(
        @Body waterfallResultRequestDTO: WaterfallResultRequestDto,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adtype: String,
    ): Response<WaterfallResponseDto>
}
