/*
 * Runs the stored query through getSessionCpm on the current store's coroutine context with a
 * limit of ten and returns the rows, or null when no store is set.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.QueryDebugLogMessage
import com.drabenex.xmediator.core.utils.QueryWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class SessionCpmsFetcher(
    private val repository: StatsRepositoryDefault,
    private val query: String
) {

    suspend fun fetch(): List<Map<String, Any?>>? {
        val store = repository.currentStore ?: return null
        return try {
            withContext(store.coroutineContext) {
                store.getSessionCpm(query, SESSION_CPMS_LIMIT)
            }
        } catch (throwable: Throwable) {
            // Errors are logged as a warning plus a debug entry and turned into null, so callers
            // need only a null check.
            XMediatorLogger.warning { QueryWarningMessage(throwable) }
            XMediatorLogger.debug { QueryDebugLogMessage(throwable) }
            null
        }
    }

    private companion object {
        /** The most records (or sessions) put into the ad stats. */
        const val SESSION_CPMS_LIMIT = 10
    }
}
