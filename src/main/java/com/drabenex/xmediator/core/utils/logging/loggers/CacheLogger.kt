/*
 * Buffers log calls as CachedLog entries stamped by the injected clock, in an LruList sized to 50
 * entries by default.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CacheLogger(
    capacity: Int = CACHE_CAPACITY,
    private val timeProvider: Clock2 = WallClock()
) {
    val cache = LruList<CachedLog>(capacity)

    fun clear(): List<CachedLog> {
        // The snapshot is taken before clear, so callers get the drained entries.
        val logs = cache.toList()
        cache.clear()
        return logs
    }

    fun log(category: Category, level: Level, message: () -> String) {
        // The message lambda is stored unevaluated and only runs if a reader invokes it.
        cache.add(CachedLog(timeProvider.now(), category, level, message))
    }

    private companion object {
        const val CACHE_CAPACITY = 50
    }
}
