/*
 * Keeps lifetime usage stats in a Preferences DataStore: install time, last activity time, session
 * count and a first eCPM per ad type. start reads these into in-memory fields and registers the
 * service as a session observer. createStats then builds a report from those fields without
 * touching storage. Writes triggered by session changes or SDK events are launched on an IO scope,
 * so the fields can lag behind what is stored.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GlobalStatService(
    private val timeProvider: WallClock,
    internal val dataStore: DataStore<Preferences>,
    private val sessionManager: SessionManager2,
    dispatchers: CoroutineDispatchers,
) : SessionChangeObserver {

    /**
     * SupervisorJob keeps one failed write from cancelling the scope and the writes launched after
     * it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ioDispatcher)
    /**
     * This stays at zero until start runs, so an earlier createStats reports the whole epoch time,
     * because now minus zero is now.
     */
    private var installTime: Duration = Duration.ZERO
    /**
     * Null means no activity time was ever stored, and createStats then reports Duration.ZERO.
     */
    private var lastActivityTime: Duration? = null
    private var sessionCount: Int = 0
    /**
     * This is null until loadFcpmCache runs, and a report built before then carries null
     * firstEcpms.
     */
    internal var fcpmByAdType: ConcurrentHashMap<AdType, Float>? = null

    suspend fun start() {
        sessionManager.listeners.add(this)
        ensureInstallTime()
        restoreLastActivityTime()
        loadFcpmCache()
        incrementSessionCount()
    }

    private suspend fun incrementSessionCount() {
        // The stored count wins over the in-memory one, and the in-memory value is used only when
        // no key exists. For example, a stored 4 becomes 5 and is written back, and a first launch
        // goes from 0 to 1.
        sessionCount = dataStore.data.map { preferences -> preferences[SESSION_COUNT_KEY] }.first() ?: sessionCount

        sessionCount += 1

        dataStore.edit { preferences ->
            preferences[SESSION_COUNT_KEY] = sessionCount
        }
    }

    override fun onSessionChange() {
        // The callback does not suspend, so the read-increment-write runs in a coroutine on the IO
        // scope.
        scope.launch { incrementSessionCount() }
    }

    /**
     * The install time is written only once: the first start stores the current time, and every
     * later start reads that value back.
     */
    private suspend fun ensureInstallTime() {
        val time = restoreTime(INSTALL_TIME_KEY)
        if (time != null) {
            installTime = time
        } else {
            saveTime(INSTALL_TIME_KEY) { installTime = it }
        }
    }

    private suspend fun restoreLastActivityTime() {
        val time = restoreTime(LAST_ACTIVITY_TIME_KEY)
        if (time != null) lastActivityTime = time
    }

    private suspend fun loadFcpmCache() {
        val cache = ConcurrentHashMap<AdType, Float>()
        // A single snapshot is read and then used for every ad type.
        val preferences = dataStore.data.first()

        // A type with no stored value is left out of the map, not set to zero.
        AdType.entries
            .map { adType ->
                adType to fcpmKey(adType)
            }
            .forEach { (adType, key) ->
                val floatValue = preferences[key]
                if (floatValue != null) {
                    cache[adType] = floatValue
                }
            }

        // The map is filled completely before it is assigned, so readers see either null or the
        // full cache.
        fcpmByAdType = cache
    }

    private suspend fun restoreTime(key: Preferences.Key<Long>): Duration? {
        // Stored values are epoch milliseconds, so a stored 1_000 becomes a Duration of 1s.
        return dataStore.data.map { preferences -> preferences[key] }.first()?.toDuration(DurationUnit.MILLISECONDS)
    }

    // Stores the current time under the key and hands the stored time to onSaved.
    private suspend fun saveTime(key: Preferences.Key<Long>, onSaved: (Duration) -> Unit) {
        dataStore.edit { preferences ->
            val now = System.currentTimeMillis()
            preferences[key] = now
            // onSaved gets the exact value written inside the same edit, so memory and storage
            // hold the same timestamp.
            onSaved(now.toDuration(DurationUnit.MILLISECONDS))
        }
    }

    fun createStats(reason: GlobalStatsReport.StatsReason): GlobalStatsReport {
        val lifetime = LifetimeStatsReport(
            timeSinceFirstActivity = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS) - installTime,
            timeSinceLastActivity = lastActivityTime?.let {
                System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS) - it
            } ?: Duration.ZERO,
            sessionCount = sessionCount,
            firstEcpms = fcpmByAdType,
        )

        // Only SDK_EVENT refreshes the last activity time. The write is asynchronous, so this
        // report still uses the previous value.
        if (reason == GlobalStatsReport.StatsReason.SDK_EVENT) {
            scope.launch {
                saveTime(LAST_ACTIVITY_TIME_KEY) { lastActivityTime = it }
            }
        }

        return GlobalStatsReport(
            lifetimeStatsReport = lifetime,
        )
    }

    /** Stores each ad type's first eCPM under its own key; types without one keep what is stored. */
    internal fun writeFirstImpressionEcpms(preferences: MutablePreferences, firstEcpms: Map<AdType, Float>) {
        // This writes only into the given preferences, and persisting them is left to the caller's
        // edit block.
        AdType.entries.forEach { adType ->
            firstEcpms[adType]?.let { preferences[fcpmKey(adType)] = it }
        }
    }

    /**
     * The key comes from adType.value, so loadFcpmCache and writeFirstImpressionEcpms build the
     * same key for each type.
     */
    private fun fcpmKey(adType: AdType) = floatPreferencesKey("x3m_fcpm_${adType.value}")

    internal companion object {
        private val INSTALL_TIME_KEY = longPreferencesKey("x3m_install_time")
        private val LAST_ACTIVITY_TIME_KEY = longPreferencesKey("x3m_last_activity_time")
        internal val SESSION_COUNT_KEY = intPreferencesKey("x3m_session_count")
    }
}
