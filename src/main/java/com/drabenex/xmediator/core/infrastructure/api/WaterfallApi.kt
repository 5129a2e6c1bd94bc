package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDto
import sn.o0_2
import app.annotation.a_2
import app.annotation.i_2
import app.annotation.k_2
import app.annotation.o_2

internal interface WaterfallApi {

    @k_2(
        "X-Api-Version: 3"
    )
    /**
     * Both waterfall calls pass the placement id and ad type under the names "x3m-placement-id"
     * and "x3m-adtype".
     */
    @o_2("xmediator/waterfall")
    suspend fun fetchWaterfall(
        @a_2 waterfallRequestDTO: WaterfallRequestDto,
        @i_2("x3m-placement-id") placementId: String,
        @i_2("x3m-adtype") adtype: String,
    ): o0_2<WaterfallResponseDto>

    @k_2(
        "X-Api-Version: 3"
    )
    /**
     * Returns the same response type as fetchWaterfall, so callers can handle both results alike.
     */
    @o_2("xmediator/waterfall/next")
    suspend fun fetchNextWaterfall(
        @a_2 waterfallResultRequestDTO: WaterfallResultRequestDto,
        @i_2("x3m-placement-id") placementId: String,
        @i_2("x3m-adtype") adtype: String,
    ): o0_2<WaterfallResponseDto>
}
