/*
 * Runs the stored query through getPreviousSessionCpm on the current store's coroutine context,
 * capped at three records, and returns the rows; a missing store or a thrown error gives null.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.QueryDebugLogMessage
import com.drabenex.xmediator.core.utils.QueryWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class PreviousSessionCpmsFetcher(
    private val repository: StatsRepositoryDefault,
    private val query: String
) {

    suspend fun fetch(): List<Map<String, Any?>>? {
        // Checked before the try, so a missing store returns null without any log entry.
        val store = repository.currentStore ?: return null
        return try {
            withContext(store.coroutineContext) {
                store.getPreviousSessionCpm(query, PREVIOUS_SESSIONS_LIMIT)
            }
        } catch (throwable: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(throwable) }
            XMediatorLogger.debug { QueryDebugLogMessage(throwable) }
            null
        }
    }

    private companion object {
        /** The most records (or sessions) put into the ad stats. */
        const val PREVIOUS_SESSIONS_LIMIT = 3
    }
}
