package analytics

/** The app's logger (see AnalyticsLog); the fields are the names its callers reach it by. */
object Analytics : AnalyticsLog() {
    @JvmField val instance: AnalyticsLog = this
    @JvmField val appComponent: AnalyticsLog = this
    @JvmField val component: AnalyticsLog = this
    @JvmField val tracker: AnalyticsLog = this
    @JvmField val logger: AnalyticsLog = this
}
