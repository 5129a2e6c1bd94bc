package logging

import analytics.AnalyticsLog

/** The app's logger under this name; tree is the same logger (see analytics.AnalyticsLog). */
object AppLog : AnalyticsLog() {
    @JvmField val tree: AnalyticsLog = this
}
