/*
 * Turns a Preferences flow into a flow of one string entry. collect sends each upstream snapshot
 * to a collector that looks up the key and emits its value, or null when it is absent. Nothing is
 * buffered or deduplicated, so repeated snapshots emit repeated values.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every preferences snapshot of [source] to the string value stored under [key].
 */
class PreferenceStringFlow(
    private val source: Flow<Preferences>,
    private val key: String,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source
            .collect(StringPreferenceCollector(collector, key))
    }

    private class StringPreferenceCollector(
        private val collector: FlowCollector<String?>,
        private val key: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Keys are matched by name, so this finds values written with
            // stringPreferencesKey(placementId).
            collector.emit(value[stringPreferencesKey(key)])
        }
    }
}
