package dispatch

import java.time.Period

/** Turns a Play billing period (ISO 8601, such as "P1W" or "P3D") into days; a month counts 30, a year 365. */
object BillingPeriodParser {
    fun toDays(period: String): Int {
        val p = Period.parse(period)
        return p.years * 365 + p.months * 30 + p.days
    }
}
