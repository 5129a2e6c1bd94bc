package logging

import analytics.AnalyticsLog

/** The app's logger under this name (see analytics.AnalyticsLog). */
object LogTree : AnalyticsLog()
