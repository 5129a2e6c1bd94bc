package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import da.c

internal data class SlotDto(
    @c("bid_id")
    var bidID: String,

    @c("instance_id")
    var instanceId: String?,

    @c("ad_type")
    var adType: String,

    @c("bid_type")
    var bidType: String?,

    @c("partners")
    var bidPartners: List<BidPartnerDto>?
) {

    /**
     * Missing partners give null sources, not an empty list; adType always goes through
     * AdType.fromValue.
     */
    fun toDomain(): BidSlot =
        BidSlot(
            adType = AdType.fromValue(adType),
            adAdapterBidId = bidID,
            bidType = bidType?.let { type ->
                when (type) {
                    // A bidType matching neither MRAID nor VAST throws IllegalStateException,
                    // failing the whole slot; a null bidType stays null.
                    BidType.MRAID.value -> BidType.MRAID
                    BidType.VAST.value -> BidType.VAST
                    else -> error("Unknown BidType: $type")
                }
            },
            sources = bidPartners?.map { it.toDomain() },
            instanceId = instanceId
        )
}
