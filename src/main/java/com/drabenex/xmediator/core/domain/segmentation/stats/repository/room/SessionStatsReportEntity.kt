package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * One row of the session stats report queries, in their SELECT order. Empty sums read as 0.
 */
internal data class SessionStatsReportEntity(
    val sessionCount: Int,
    val activeTime: Long,
    val totalTime: Long,
    val bannerImpressions: Int,
    val interstitialImpressions: Int,
    val rewardedImpressions: Int,
    val appOpenImpressions: Int,
    val nativeImpressions: Int,
    val sumBannerEcpm: Double,
    val sumInterstitialEcpm: Double,
    val sumRewardedEcpm: Double,
    val sumAppOpenEcpm: Double,
    val sumNativeEcpm: Double,
    val interstitialCloses: Int,
    val rewardedCloses: Int,
    val appOpenCloses: Int,
    val sumInterstitialDuration: Long,
    val sumRewardedDuration: Long,
    val sumAppOpenDuration: Long,
) {
    /** Banners and natives have no close columns, so their closes and durations are null. */
    fun toSessionStatsReport() = SessionStatsReport(
        sessionCount = sessionCount,
        activeTime = activeTime,
        totalTime = totalTime,
        adTypeStats = mapOf(
            AdType.BANNER to SessionStatsReport.AdTypeStats(bannerImpressions, sumBannerEcpm, null, null),
            AdType.INTERSTITIAL to SessionStatsReport.AdTypeStats(
                interstitialImpressions, sumInterstitialEcpm, interstitialCloses, sumInterstitialDuration
            ),
            AdType.REWARDED to SessionStatsReport.AdTypeStats(
                rewardedImpressions, sumRewardedEcpm, rewardedCloses, sumRewardedDuration
            ),
            AdType.APP_OPEN to SessionStatsReport.AdTypeStats(
                appOpenImpressions, sumAppOpenEcpm, appOpenCloses, sumAppOpenDuration
            ),
            AdType.NATIVE to SessionStatsReport.AdTypeStats(nativeImpressions, sumNativeEcpm, null, null),
        ),
    )
}
