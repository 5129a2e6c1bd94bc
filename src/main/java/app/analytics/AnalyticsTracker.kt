package app.analytics

import analytics.AnalyticsLog

/** The app's logger under this name (see analytics.AnalyticsLog). */
object AnalyticsTracker : AnalyticsLog()
