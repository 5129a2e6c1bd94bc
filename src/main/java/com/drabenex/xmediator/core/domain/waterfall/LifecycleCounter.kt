package com.drabenex.xmediator.core.domain.waterfall

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The number of lifecycles created so far, per placement id. */
class LifecycleCounter {
    val counters: ConcurrentHashMap<String, AtomicInteger> = ConcurrentHashMap()
}
