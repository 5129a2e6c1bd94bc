package app.analytics

import analytics.AnalyticsLog

/** The app's logger under this package's name (see analytics.AnalyticsLog). */
object Analytics : AnalyticsLog() {
    @JvmField val instance: AnalyticsLog = this
    @JvmField val appComponent: AnalyticsLog = this
    @JvmField val component: AnalyticsLog = this
    @JvmField val tracker: AnalyticsLog = this
    @JvmField val logger: AnalyticsLog = this
    @JvmField val AnalyticsTracker: AnalyticsLog = this
}
