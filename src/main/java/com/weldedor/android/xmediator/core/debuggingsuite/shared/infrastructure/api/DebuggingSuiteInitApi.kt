package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDto
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The debugging suite's own init request: the same body as the SDK's init, answered with the
 * mediators, networks, A/B tests and placement names the suite shows.
 */
internal interface DebuggingSuiteInitApi {
    @Headers(
        "X-Api-Version: 3"
    )
    @POST("xmediator/debugging-suite/init")
    suspend fun find(@Body initializationRequestDTO: InitializationRequestDto): DebuggingSuiteInitResponseDTO
}
