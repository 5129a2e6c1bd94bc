/*
 * Adapts a Preferences flow into an Int flow by wrapping each downstream collector in
 * MapCollector, which forwards the session count read from every upstream snapshot in upstream
 * order.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot of the upstream flow to its stored session count.
 */
class MappedFlow(
        private val upstream: Flow<Preferences>,
) : Flow<Int> {
    /**
     * The flow is cold, so each collect call starts its own upstream collection and nothing is
     * shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
            upstream.collect(MapCollector(collector))

    class MapCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) =
                collector.emit(value[GlobalStatService.SESSION_COUNT_KEY] as T)
    }
}
