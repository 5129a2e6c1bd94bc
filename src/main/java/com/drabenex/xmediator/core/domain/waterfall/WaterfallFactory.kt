/*
 * Creates an AdLifecycle for a placement from a fresh id, the clock and a sequence number counted
 * per placement. Each placement's counter starts at zero and is incremented before use, so the
 * first lifecycle gets 1 and the next gets 2.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.MonotonicClock
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.infrastructure.providers.DeviceIdentifiers
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import java.util.concurrent.atomic.AtomicInteger

class WaterfallFactory(
    val uuidGenerator: DeviceIdentifiers = ShortUuidProvider(),
    val timeProvider: Clock2 = MonotonicClock(),
    val lifecycleCounter: LifecycleCounter = LifecycleCounter()
) {
    /**
     * Factories that share one LifecycleCounter also share the numbering for each placement.
     */
    fun createWaterfall(placementId: String): AdLifecycle {
        // Per-placement count of created lifecycles
        val adLifecycle = AdLifecycle(
            uuidGenerator.getAdvertisingId(),
            lifecycleCounter.counters.getOrPut(placementId) { AtomicInteger(0) }.incrementAndGet(),
            timeProvider
        )
        return adLifecycle
    }
}
