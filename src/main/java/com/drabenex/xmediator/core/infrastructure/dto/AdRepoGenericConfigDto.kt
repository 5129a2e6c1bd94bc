package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.google.gson.annotations.SerializedName

internal data class AdRepoGenericConfigDTO(
    @SerializedName("swap_rew") private var swapRewarded: Boolean,
    @SerializedName("swap_itt") private var swapInterstitial: Boolean,
    @SerializedName("iaf") private var interchangeableAdFormatConfig: IafConfigDTO?,
) {
    /**
     * A null iaf block gives a null iafConfig, not a default value.
     */
    fun toDomain(): AdRepositoryConfig.GenericConfig {
        return AdRepositoryConfig.GenericConfig(
            swapRewarded = swapRewarded,
            swapInterstitial = swapInterstitial,
            iafConfig = interchangeableAdFormatConfig?.toDomain()
        )
    }
}
