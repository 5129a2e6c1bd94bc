/*
 * Maps a bid partner's JSON id, name and params onto the domain BidPartner.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.BidPartner
import com.google.gson.annotations.SerializedName

data class BidPartnerDto(
    @SerializedName("id") private var id: String,
    @SerializedName("name") private var name: String,
    @SerializedName("params") private var params: Map<String, Any>
) {
    /**
     * Fields map one to one, with no validation or defaults applied.
     */
    fun toDomain(): BidPartner {
        return BidPartner(
            id = id,
            name = name,
            params = params
        )
    }
}
