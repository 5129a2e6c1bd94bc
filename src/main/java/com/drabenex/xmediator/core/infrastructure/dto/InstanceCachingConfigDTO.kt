/*
 * Holds the caching settings that Gson reads for each ad format under short keys, and turns them
 * into the domain InstanceCachingConfig. Every field defaults to null, so a format missing from
 * the JSON stays null. toCacheConfig then adds an entry only for the formats that are present.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.cache.CacheKey
import com.drabenex.xmediator.core.domain.cache.InstanceCachingConfig
import com.google.gson.annotations.SerializedName

data class InstanceCachingConfigDTO(
    @SerializedName("cre") var cacheReportConfig: CacheReportConfigDTO? = null,
    @SerializedName("ban") var banner: InstanceCachingServiceConfigDTO? = null,
    @SerializedName("ban_m") var bannerMrec: InstanceCachingServiceConfigDTO? = null,
    @SerializedName("itt") var interstitial: InstanceCachingServiceConfigDTO? = null,
    @SerializedName("rew") var rewarded: InstanceCachingServiceConfigDTO? = null,
    @SerializedName("apo") var appOpen: InstanceCachingServiceConfigDTO? = null,
    @SerializedName("nat_c") var nativeCompact: InstanceCachingServiceConfigDTO? = null,
    @SerializedName("nat_s") var nativeStandard: InstanceCachingServiceConfigDTO? = null
) {
    /**
     * Example: JSON with only "ban" and "rew" gives three entries, namely phone banner, tablet
     * banner and rewarded; with no formats at all the map is empty and the report config is null.
     */
    internal fun toCacheConfig(): InstanceCachingConfig {
        val cachingConfigurations = mutableMapOf<AdFormat2, CacheKey>()

        // Add a caching configuration for each format.
        banner?.let {
            cachingConfigurations[AdFormat2.bannerPhoneFormat] = it.toDomain()
            cachingConfigurations[AdFormat2.bannerTabletFormat] = it.toDomain()
        }
        bannerMrec?.let { cachingConfigurations[AdFormat2.bannerMrecFormat] = it.toDomain() }
        interstitial?.let { cachingConfigurations[AdFormat2.interstitialFormat] = it.toDomain() }
        rewarded?.let { cachingConfigurations[AdFormat2.rewardedFormat] = it.toDomain() }
        appOpen?.let { cachingConfigurations[AdFormat2.appOpenFormat] = it.toDomain() }
        nativeStandard?.let { cachingConfigurations[AdFormat2.nativeStandardFormat] = it.toDomain() }
        nativeCompact?.let { cachingConfigurations[AdFormat2.nativeCompactFormat] = it.toDomain() }

        // toMap hands the domain object a read-only copy, so later changes to the local map do not
        // reach it.
        return InstanceCachingConfig(
            cacheReportConfig = cacheReportConfig?.toDomain(),
            configurations = cachingConfigurations.toMap()
        )
    }
}
