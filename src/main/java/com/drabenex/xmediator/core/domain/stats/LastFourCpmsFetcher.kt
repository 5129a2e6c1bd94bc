/*
 * Runs the stored query through getLastCpms on the current store's own coroutine context and
 * returns its rows; it yields null when no store is set or the query throws.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.QueryDebugLogMessage
import com.drabenex.xmediator.core.utils.QueryWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class LastFourCpmsFetcher(
    private val repository: StatsRepositoryDefault,
    private val query: String
) {

    suspend fun fetch(): List<Map<String, Any?>>? {
        val store = repository.currentStore ?: return null
        return try {
            withContext(store.coroutineContext) {
                store.getLastCpms(query)
            }
        } catch (throwable: Throwable) {
            // Failures are logged twice, as a warning and a debug entry, then swallowed.
            XMediatorLogger.warning { QueryWarningMessage(throwable) }
            XMediatorLogger.debug { QueryDebugLogMessage(throwable) }
            null
        }
    }
}
