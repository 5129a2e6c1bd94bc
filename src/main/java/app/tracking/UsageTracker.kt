package app.tracking

import analytics.AnalyticsLog

/**
 * The app's logger under this name (see analytics.AnalyticsLog); recordUsage closes the event just
 * logged, as EventTracker.flush does after the theme events.
 */
object UsageTracker : AnalyticsLog() {
    @JvmStatic
    fun recordUsage() = flush()
}
