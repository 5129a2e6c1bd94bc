/*
 * Converts a tracking session scope into a DTO that carries the ad repository cache report.
 * Factory.fromTracking looks up the cache status map using each format's string key. It wraps each
 * value it finds in AdTypeStatusDto and builds a report only when at least one format is present.
 */
package com.drabenex.xmediator.core.infrastructure.dto.notification

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.tracking.SessionScope

data class SessionScopeDto(
    @com.google.gson.annotations.SerializedName("ar") val cache: AdRepositoryReportDto? = null,
) {

    object Factory {

        @JvmStatic
        fun fromTracking(scope: SessionScope?): SessionScopeDto? {
            if (scope == null) return null

            val cache = scope.adRepositoryReport.cacheStatus

            val banPhone = cache[AdFormat2.bannerPhoneFormat.toString()]?.let { AdTypeStatusDto(it.value) }
            val banTablet = cache[AdFormat2.bannerTabletFormat.toString()]?.let { AdTypeStatusDto(it.value) }
            val banMrec = cache[AdFormat2.bannerMrecFormat.toString()]?.let { AdTypeStatusDto(it.value) }
            val itt = cache[AdFormat2.interstitialFormat.toString()]?.let { AdTypeStatusDto(it.value) }
            val rew = cache[AdFormat2.rewardedFormat.toString()]?.let { AdTypeStatusDto(it.value) }
            val appOpen = cache[AdFormat2.appOpenFormat.toString()]?.let { AdTypeStatusDto(it.value) }

            // Example: if only the interstitial key is present, the report has ittStatus set and
            // the other five null. With no matching key, the whole result is null.
            val adReport = if (
                banPhone != null || banTablet != null || banMrec != null ||
                itt != null || rew != null || appOpen != null
            ) {
                AdRepositoryReportDto(banPhone, banTablet, banMrec, itt, rew, appOpen)
            } else null

            return adReport?.let { SessionScopeDto(adReport) }
        }
    }
}
