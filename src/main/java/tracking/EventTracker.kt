package tracking

import analytics.AnalyticsLog

/** The app's logger under this name; analytics is the same logger (see analytics.AnalyticsLog). */
object EventTracker : AnalyticsLog() {
    @JvmField val analytics: AnalyticsLog = this
}
