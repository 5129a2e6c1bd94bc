/*
 * Keeps AB tests in an in-memory list while a Preferences DataStore holds two JSON maps from test
 * id to user group: default groups and forced groups. save writes defaults first, then updates the
 * cache; forced groups are set and removed through their own methods. The two getters block the
 * calling thread and return null when a map is missing or unreadable. The cache is never
 * persisted, so list shows only tests saved through this instance.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal class HybridABTestRepository(
    private val dataStore: DataStore<Preferences>,
) : ABTestRepository {
    /**
     * Holds at most one entry per test id, because save replaces an entry by id instead of
     * appending it again.
     */
    private val cachedTests = mutableListOf<ABTest>()
    private val gson = Gson()

    companion object {
        // Both maps are stored as JSON objects keyed by the id as a decimal string, e.g.
        // {"7":"B"}.
        val FORCED_AB_TESTS_KEY = stringPreferencesKey("forcedABTests")
        val DEFAULT_AB_TESTS_KEY = stringPreferencesKey("defaultABTests")
    }

    override suspend fun save(abTests: List<ABTest>) {
        // Both maps are read once before the loop, so a repeated id in abTests gets its default
        // written again by the later entry.
        val groups = getForcedGroups()
        val defaultGroups = getDefaultGroups()

        for (test in abTests) {
            // A default is written unless one already exists and a forced group is also stored;
            // e.g. id 7 with default "A" and forced "B" keeps "A", but with no forced group it
            // takes the new userGroup.
            when {
                defaultGroups?.containsKey(test.id.toString()) == true && groups?.containsKey(test.id.toString()) != true -> {
                    saveDefaultGroup(test)
                }
                defaultGroups?.containsKey(test.id.toString()) != true -> {
                    saveDefaultGroup(test)
                }
            }
            val existingIndex = cachedTests.indexOfFirst { it.id == test.id }
            if (existingIndex != -1) {
                cachedTests[existingIndex] = test
            } else {
                cachedTests.add(test)
            }
        }
    }

    override fun list(): List<ABTest> {
        // Returns a copy, so callers cannot change the cache.
        return cachedTests.toList()
    }

    override suspend fun removeForcedGroup(abTestId: Int) {
        try {
            val existingGroups = dataStore.data
                .map { it[FORCED_AB_TESTS_KEY] }
                .first()

            // Any read, parse or write failure is caught, and the stored forced groups stay as
            // they were.
            val groups: Map<String, String> = gson.fromJson(existingGroups, Map::class.java) as Map<String, String>
            val newGroups = groups.filterKeys { it != abTestId.toString() }

            dataStore.edit {
                it[FORCED_AB_TESTS_KEY] = gson.toJson(newGroups)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override suspend fun saveForceGroup(abTestId: Int, userGroup: String) {
        // Failures are swallowed, so callers get no signal that the group was not stored.
        try {
            dataStore.edit { preferences ->
                // The test's group is added to the stored ones; other tests keep their forced groups.
                val groups = preferences[FORCED_AB_TESTS_KEY]?.let { gson.fromJson(it, Map::class.java) as Map<String, String> }.orEmpty()
                preferences[FORCED_AB_TESTS_KEY] = gson.toJson(
                    groups + (abTestId.toString() to userGroup)
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun getForcedGroups(): Map<String, String>? {
        // runBlocking holds the caller until DataStore emits its current snapshot; first takes
        // only that one value.
        val existingGroups = runBlocking {
            dataStore.data
                .map { it[FORCED_AB_TESTS_KEY] }
                .first()
        }
        // Null means either no stored map or a value that could not be parsed into a map.
        return existingGroups?.let {
            try {
                gson.fromJson(it, Map::class.java) as Map<String, String>
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Stores the user group of an AB test as its default group.
     * @param test The AB test to save the default group for
     */
    private suspend fun saveDefaultGroup(test: ABTest) {
        // Failures are ignored, so save still updates the cache.
        try {
            dataStore.edit { defaultPreferences ->
                // Added to the stored defaults; other tests keep theirs.
                val groups = defaultPreferences[DEFAULT_AB_TESTS_KEY]?.let { gson.fromJson(it, Map::class.java) as Map<String, String> }.orEmpty()
                defaultPreferences[DEFAULT_AB_TESTS_KEY] = gson.toJson(
                    groups + (test.id.toString() to test.userGroup)
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Works like getForcedGroups, but reads the default-group key.
     */
    override fun getDefaultGroups(): Map<String, String>? {
        val existingGroups = runBlocking {
            dataStore.data
                .map { it[DEFAULT_AB_TESTS_KEY] }
                .first()
        }
        return existingGroups?.let {
            try {
                gson.fromJson(it, Map::class.java) as Map<String, String>
            } catch (e: Exception) {
                null
            }
        }
    }
}
