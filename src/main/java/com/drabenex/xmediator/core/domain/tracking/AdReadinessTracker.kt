/*
 * Holds the mutable readiness counters and check timings for one ad, which callers update and
 * AdLifecycleTracker copies into an AdReadinessReport at impression or show-error time.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.di.ServiceLocator
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AdReadinessTracker {

    internal val timeProvider = ServiceLocator.clock.value
    internal val startTime = timeProvider.now().toDuration(DurationUnit.MILLISECONDS)
    var readyChecks: Int = 0
    var notReadyChecks: Int = 0
    var failToShows: Int = 0
    var timeUntilFirstCheck: Duration? = null
    var timeUntilLastCheck: Duration? = null
}
