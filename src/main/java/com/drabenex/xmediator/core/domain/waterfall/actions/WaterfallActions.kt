package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto

/**
 * The waterfall cache: a placement's last server answer is kept, so a later start can use it
 * before the server answers again.
 */
internal interface WaterfallActions {
    suspend fun initialize()

    /**
     * requestBid takes a WaterfallResponseDto the caller already has.
     */
    suspend fun requestBid(placementId: String, response: WaterfallResponseDto)

    /**
     * requestBidForPlacement receives only the placement id, with no response.
     */
    suspend fun requestBidForPlacement(placementId: String): WaterfallResponseDto?
}
