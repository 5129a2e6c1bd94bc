/*
 * Persists the remote configuration as one JSON string in a Preferences DataStore and reads the
 * circuit-breaker section back out of it. updateConfig suspends for the write, while getConfig and
 * isEnabled block their caller with runBlocking until the stored value is read. Each read reparses
 * the whole JSON string, and parse failures are logged and turned into null or false.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.domain.initialization.ConfigProvider
import com.drabenex.xmediator.core.infrastructure.dto.CircuitBreakerConfigurationDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal class DataStoreRemoteConfigRepository(private val dataStore: DataStore<Preferences>) : ConfigProvider {

    companion object {
        /**
         * Single key under which the whole serialized config map is stored; both readers look it
         * up here.
         */
        val REMOTE_CONFIG_KEY = stringPreferencesKey("remoteConfig")
    }

    private val gson = Gson()

    override suspend fun updateConfig(map: Map<String, Any?>) {
        try {
            // The whole map replaces any previous JSON under one key; write failures are
            // only logged, so callers never see them.
            dataStore.edit { preferences -> preferences[REMOTE_CONFIG_KEY] = gson.toJson(map) }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.remoteConfig) { "An error occurred while saving remote config in repository" }
            XMediatorLogger.debug(Category.remoteConfig) { "exception: $exception" }
        }
    }

    override fun getConfig(): CircuitBreakerConfigurationDTO? {
        val preferenceData = runBlocking {
            // first() takes the current snapshot instead of collecting further updates, so the
            // blocking call returns once.
            dataStore.data.map { preferences -> preferences[REMOTE_CONFIG_KEY] }.first()
        }
        if (preferenceData != null) {
            try {
                // The circuit_breaker value arrives as generic maps, so it is serialized again and
                // parsed into the typed DTO; if the key is missing, toJson(null) gives "null" and
                // fromJson returns null.
                val remoteConfig = gson.fromJson(preferenceData, Map::class.java)
                val configValue = gson.toJson(remoteConfig["circuit_breaker"])
                return gson.fromJson(configValue, CircuitBreakerConfigurationDTO::class.java)
            } catch (exception: Exception) {
                XMediatorLogger.error(Category.remoteConfig) { "An error occurred while retreiving config circuit_breaker" }
            }
        }
        return null
    }

    override fun isEnabled(): Boolean {
        val preferenceData = runBlocking {
            dataStore.data.map { preferences -> preferences[REMOTE_CONFIG_KEY] }.first()
        }
        if (preferenceData != null) {
            try {
                val remoteConfig = gson.fromJson(preferenceData, Map::class.java)
                // Only the key's presence is checked; the section's content is not parsed here.
                return remoteConfig.keys.contains("circuit_breaker")
            } catch (exception: Exception) {
                XMediatorLogger.error(Category.remoteConfig) { "An error occurred while retreiving config circuit_breaker" }
            }
        }
        return false
    }
}
