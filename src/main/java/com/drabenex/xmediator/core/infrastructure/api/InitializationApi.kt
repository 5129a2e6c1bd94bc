package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.InitResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDto
import app.annotation.a_2
import app.annotation.k_2
import app.annotation.o_2

internal interface InitializationApi {

    @k_2(
        "X-Api-Version: 3"
    )
    /**
     * Returns InitResponseDTO directly, unlike the event and waterfall calls, which wrap their
     * result in o0_2.
     */
    @o_2("xmediator/init")
    suspend fun find(@a_2 initializationRequestDTO: InitializationRequestDto): InitResponseDTO
}
