package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.google.gson.annotations.SerializedName

internal class IafConfigDTO(
    @SerializedName("itt") private var interstitial: List<AdSequenceDTO>? = null,
    @SerializedName("rew") private var rewarded: List<AdSequenceDTO>? = null,
    @SerializedName("apo") private var appOpen: List<AdSequenceDTO>? = null
) {

    /**
     * A missing format list stays null, while a present list whose rules are all rejected becomes
     * an empty list.
     */
    fun toDomain(): IafConfig =
        IafConfig(
            interstitial = interstitial?.mapNotNull { it.toDomain() },
            rewarded = rewarded?.mapNotNull { it.toDomain() },
            appOpen = appOpen?.mapNotNull { it.toDomain() }
        )

    internal class AdSequenceDTO(
        @SerializedName("sequence") private var sequence: List<String>,
        @SerializedName("min_value_ratio") private var minValueRatio: Float
    ) {

        fun toDomain(): IafConfig.RuleConfig? {
            // Each short code maps to one fixed AdFormat2 and unknown codes become null and are
            // filtered out, so formats can only be as long as sequence or shorter.
            val formats = sequence.mapNotNull {
                when (it) {
                    "ban_a" -> AdFormat2.bannerAdaptiveFormat
                    "ban_m" -> AdFormat2.bannerMrecFormat
                    "ban_p" -> AdFormat2.bannerPhoneFormat
                    "ban_t" -> AdFormat2.bannerTabletFormat
                    "nat_c" -> AdFormat2.nativeCompactFormat
                    "nat_s" -> AdFormat2.nativeStandardFormat
                    "itt" -> AdFormat2.interstitialFormat
                    "rew" -> AdFormat2.rewardedFormat
                    "apo" -> AdFormat2.appOpenFormat
                    else -> null
                }
            }
            // For example, ["itt", "xyz"] gives one format for two codes, so the whole rule is
            // rejected instead of kept with a missing step.
            return if (formats.isEmpty() || formats.size != sequence.size) {
                // Empty sequence or some format wasn't recognized, so we don't return the RuleConfig
                null
            } else {
                IafConfig.RuleConfig(
                    sequence = formats,
                    minValueRatio = minValueRatio
                )
            }
        }
    }
}
