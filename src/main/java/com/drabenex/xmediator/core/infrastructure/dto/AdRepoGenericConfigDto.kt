package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import json.JsonKey

internal data class AdRepoGenericConfigDTO(
    @JsonKey("swap_rew") private var swapRewarded: Boolean,
    @JsonKey("swap_itt") private var swapInterstitial: Boolean,
    @JsonKey("iaf") private var interchangeableAdFormatConfig: InterchangeableAdFormatConfigDto?,
) {
    /**
     * The swap flags pass through as is; an absent "iaf" block gives a null interchangeable
     * config, not a default.
     */
    fun toDomain(): AdRepositoryConfig.GenericConfig {
        return AdRepositoryConfig.GenericConfig(
            swapRewarded = swapRewarded,
            swapInterstitial = swapInterstitial,
            interchangeableAdFormatConfig = interchangeableAdFormatConfig?.toDomain()
        )
    }
}
