package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.gson.annotations.SerializedName

internal data class SlotDto(
    @SerializedName("bid_id")
    var bidID: String,

    @SerializedName("instance_id")
    var instanceId: String?,

    @SerializedName("ad_type")
    var adType: String,

    @SerializedName("bid_type")
    var bidType: String?,

    @SerializedName("partners")
    var bidPartners: List<BidPartnerDto>?
) {

    /**
     * A null bid type stays null, but a string that matches neither MRAID's nor VAST's value makes
     * error throw IllegalStateException, which fails the whole conversion.
     */
    fun toDomain(): BidSlot =
        BidSlot(
            adType = AdType.fromValue(adType),
            bidID = bidID,
            bidType = bidType?.let { type ->
                when (type) {
                    // Comparison is exact string equality against each BidType's value, so it is
                    // case-sensitive.
                    BidType.MRAID.value -> BidType.MRAID
                    BidType.VAST.value -> BidType.VAST
                    else -> error("Unknown BidType: $type")
                }
            },
            bidPartners = bidPartners?.map { it.toDomain() },
            instanceId = instanceId
        )
}
