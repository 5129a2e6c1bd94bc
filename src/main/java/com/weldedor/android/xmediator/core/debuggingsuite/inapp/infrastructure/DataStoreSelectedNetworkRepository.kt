/*
 * Keeps the chosen network's name under one string key in a Preferences DataStore and reads it
 * back. Writes and removals go through edit, while reads map the data flow to that key; a null
 * result means no selection is stored.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DataStoreSelectedNetworkRepository(
    private val dataStore: DataStore<Preferences>,
) : SelectedNetworkRepository {

    companion object {
        val KEY_NETWORK_NAME = stringPreferencesKey("selected_network_name")
    }

    /**
     * Only the name is kept, so reads return a string, not the status object.
     */
    override suspend fun update(network: NetworkStatus.Successful) {
        dataStore.edit { preferences ->
            preferences[KEY_NETWORK_NAME] = network.name
        }
    }

    /**
     * After removal, readers get null.
     */
    override suspend fun clearSelectedNetwork() {
        dataStore.edit { preferences ->
            preferences.remove(KEY_NETWORK_NAME)
        }
    }

    /**
     * Suspends until the first value arrives and returns that snapshot.
     */
    override suspend fun readNetworkName(): String? =
        readNetworkNameAsFlow().first()

    /**
     * Emits again whenever the stored preferences change.
     */
    override suspend fun readNetworkNameAsFlow(): Flow<String?> =
        dataStore.data.map { preferences ->
            preferences[KEY_NETWORK_NAME]
        }
}
