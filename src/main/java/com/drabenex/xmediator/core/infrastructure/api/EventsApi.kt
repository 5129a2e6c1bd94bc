package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDto
import sn.o0_2
import app.annotation.a_2
import app.annotation.k_2
import app.annotation.o_2

internal interface EventsApi {
    /**
     * Same version string as the init and waterfall calls; change them together.
     */
    @k_2(
        "X-Api-Version: 3"
    )
    @o_2("xmediator/events")
    suspend fun sendEvents(@a_2 batchRequestDTO: BatchRequestDto): o0_2<Unit>
}
