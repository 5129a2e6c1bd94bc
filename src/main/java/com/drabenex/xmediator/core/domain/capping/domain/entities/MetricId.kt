/*
 * Each constant pairs with the key string a rule uses for it. The first fourteen keys are lower
 * snake_case, and the later ones equal the constant's own name.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

/** The metrics a capping condition can test, under the keys the server's rules name them by. */
internal enum class MetricId(val key: String) {
    /**
     * Declaration order is the order all and ordinal follow, so reordering entries changes both.
     */
    SUM_REWARDED_FIRST_EVENT("sum_rewarded_first_event"),
    COUNT_REWARDED_SHOW("count_rewarded_show"),
    COUNT_AUDIO_START("count_audio_start"),
    COUNT_INTER_SHOW("count_inter_show"),
    TIME_SINCE_INSTALL("time_since_install"),
    ECPM_FIRST("ecpm_first"),
    SUM_IN_APP_PURCHASE("sum_in_app_purchase"),
    COUNT_IN_APP_PURCHASE("count_in_app_purchase"),
    TOTAL_IMPRESSIONS("total_impressions"),
    TOTAL_REVENUE("total_revenue"),
    TOTAL_IMPRESSION_DURATION("total_impression_duration"),
    AVERAGE_ECPM("average_ecpm"),
    AVERAGE_REVENUE("average_revenue"),
    AVERAGE_IMPRESSION_DURATION("average_impression_duration"),

    // The ids the session and purchase calculators serve, under their own names.
    TotalDuration("TotalDuration"),
    SessionCount("SessionCount"),
    TotalAdDuration("TotalAdDuration"),
    TotalNonAdDuration("TotalNonAdDuration"),
    TotalClosesCount("TotalClosesCount"),
    TotalCloseRate("TotalCloseRate"),
    /**
     * Keys differ in case and form, so TotalImpressions, TotalRevenue and AverageECPM are separate
     * metrics from TOTAL_IMPRESSIONS, TOTAL_REVENUE and AVERAGE_ECPM.
     */
    TotalImpressions("TotalImpressions"),
    AverageERPM("AverageERPM"),
    AverageECPM("AverageECPM"),
    TotalAdTypesDuration("TotalAdTypesDuration"),
    AverageDurationPerSession("AverageDurationPerSession"),
    FillingRatio("FillingRatio"),
    AverageDurationPerClose("AverageDurationPerClose"),
    TotalPurchases("TotalPurchases"),
    TotalRevenue("TotalRevenue");

    companion object {
        /**
         * Every constant in declaration order, read from entries on each access.
         */
        val all: List<MetricId> get() = entries
    }
}
