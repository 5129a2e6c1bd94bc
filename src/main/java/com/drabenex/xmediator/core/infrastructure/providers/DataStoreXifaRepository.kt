/*
 * Keeps a per-install identifier in DataStore and caches it in memory. A UUID is generated and
 * stored the first time the identifier is needed. getLastActivityTime returns the identifier, and
 * getInstallTime erases it so that the next read generates a new one.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreXifaRepository(
    private val dataStore: DataStore<Preferences>,
    private val uuidGenerator: UuidGenerator = UuidGenerator { generateUuid() }
) : StatRestorer {

    override suspend fun getLastActivityTime(): String {
        cachedXifa?.let { return it }
        // Reads the stored value once. If it is absent, the generated UUID is written to DataStore
        // before it is returned and cached.
        val xifa = dataStore.data.map { it[xifaKey] }.first() ?: uuidGenerator.generate().also { generatedXifa ->
            dataStore.edit { it[xifaKey] = generatedXifa }
        }
        return xifa.also { cachedXifa = it }
    }

    override suspend fun getInstallTime() {
        // Clears both the stored value and the cache, so the next getLastActivityTime call
        // generates and stores a fresh UUID.
        dataStore.edit { it.remove(xifaKey) }
        cachedXifa = null
    }

    fun interface UuidGenerator {
        fun generate(): String
    }

    companion object {
        internal val xifaKey = stringPreferencesKey("xifa")

        /**
         * Because this cache lives in the companion, every instance of the class shares it,
         * whichever DataStore the instance wraps.
         */
        private var cachedXifa: String? = null

        fun generateUuid(): String = UUID.randomUUID().toString()
    }
}
