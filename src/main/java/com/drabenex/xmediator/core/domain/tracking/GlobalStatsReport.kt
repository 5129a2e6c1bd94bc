package com.drabenex.xmediator.core.domain.tracking

/** The SDK-wide stats sent with events, purchases and errors, and why they were taken. */
data class GlobalStatsReport(
    val lifetimeStatsReport: LifetimeStatsReport,
) {
    enum class StatsReason {
        /** Taken for an event the SDK sends; records the activity time. */
        SDK_EVENT,

        /** Taken to compute capping metrics; records nothing. */
        METRICS,
    }
}
