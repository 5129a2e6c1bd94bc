/*
 * Declares two preferences DataStores on Context, a general one and one for waterfall data, each
 * stored in its own named file. When a file cannot be parsed, its corruption handler logs an error
 * under the initialization tag and replaces the contents with empty preferences, so reads go on
 * with no stored values.
 */
package com.drabenex.xmediator.core.di

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The preferencesDataStore delegate keeps one instance per process for this file name, so every
 * Context receiver gets the same store.
 */
val Context.xMediatorDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler {
        XMediatorLogger.error(InitializationLogTags.TAG) { xMediatorCorruptionMessage(it) }
        // Returning empty preferences drops every stored key instead of letting the read fail.
        emptyPreferences()
    }
)

// Waterfall data store
val Context.waterfallDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_waterfall_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler {
        XMediatorLogger.error(InitializationLogTags.TAG) { waterfallCorruptionMessage(it) }
        // Same recovery as the general store: the waterfall file is reset to empty on corruption.
        emptyPreferences()
    }
)

private fun xMediatorCorruptionMessage(it: CorruptionException): String {
    return "Preference xmediator_datastore corrupted, replace with empty preferences. Error: ${it.message}"
}

private fun waterfallCorruptionMessage(it: CorruptionException): String {
    return "Preference xmediator_waterfall_datastore corrupted, replace with empty preferences. Error: ${it.message}"
}
