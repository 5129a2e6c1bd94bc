package app.util

import analytics.AnalyticsLog

/** The app's logger under this name (see analytics.AnalyticsLog). */
object AnalyticsUtils : AnalyticsLog()
