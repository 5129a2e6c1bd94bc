package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.google.gson.annotations.SerializedName

internal data class AdRepositoryConfigDto(
    @SerializedName("ban") private var banner: AdTypeConfig?,
    @SerializedName("ban_m") private var bannerMrec: AdTypeConfig?,
    @SerializedName("ban_a") private var bannerAdaptive: AdTypeConfig?,
    @SerializedName("itt") private var interstitial: AdTypeConfig?,
    @SerializedName("apo") private var appOpen: AdTypeConfig?,
    @SerializedName("rew") private var rewarded: AdTypeConfig?,
    @SerializedName("nat_c") private var nativeCompact: AdTypeConfig?,
    @SerializedName("nat_s") private var nativeStandard: AdTypeConfig?,
    @SerializedName("parallelism") private var parallelism: Int?,
    @SerializedName("cre") private var cacheReportConfig: CacheReportConfigDTO?,
    @SerializedName("config") private var config: AdRepoGenericConfigDTO?
) {

    fun toDomain(): AdRepositoryConfig {
        // The domain AdTypeConfig is fully qualified here to tell it apart from the AdTypeConfig
        // type the fields use.
        val adTypeConfigs = mutableListOf<com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig>()
        // Absent blocks are skipped, so the list holds only configured types and is empty when
        // none are present. Its order follows these calls, so app open comes right after the phone
        // banner, not in field order.
        banner?.let { adTypeConfigs.add(it.toDomain(AdFormat2.bannerPhoneFormat)) }
        appOpen?.let { adTypeConfigs.add(it.toDomain(AdFormat2.appOpenFormat)) }
        bannerMrec?.let { adTypeConfigs.add(it.toDomain(AdFormat2.bannerMrecFormat)) }
        bannerAdaptive?.let { adTypeConfigs.add(it.toDomain(AdFormat2.bannerAdaptiveFormat)) }
        interstitial?.let { adTypeConfigs.add(it.toDomain(AdFormat2.interstitialFormat)) }
        rewarded?.let { adTypeConfigs.add(it.toDomain(AdFormat2.rewardedFormat)) }
        nativeCompact?.let { adTypeConfigs.add(it.toDomain(AdFormat2.nativeCompactFormat)) }
        nativeStandard?.let { adTypeConfigs.add(it.toDomain(AdFormat2.nativeStandardFormat)) }
        // Parallelism stays null when absent, since no default is applied here.
        return AdRepositoryConfig(
            adTypeConfigs = adTypeConfigs,
            parallelism = parallelism,
            cacheReportConfig = cacheReportConfig?.toDomain(),
            config = config?.toDomain()
        )
    }
}
