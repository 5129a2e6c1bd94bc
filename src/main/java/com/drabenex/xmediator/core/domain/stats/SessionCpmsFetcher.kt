package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.ExceptionDebugMessage
import com.drabenex.xmediator.core.utils.ExceptionWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class SessionCpmsFetcher(
    private val repository: StatsRepositoryDefault,
    private val query: String
) {

    /**
     * Yields null if currentStore is unset or the query fails; the throwable is logged at warning
     * and debug level, never rethrown.
     */
    suspend fun fetch(): List<Map<String, Any?>>? {
        val store = repository.currentStore ?: return null
        return try {
            // Runs on the store's own context.
            withContext(store.coroutineContext) {
                GetSessionCpmContinuation(store, query)
            }
        } catch (throwable: Throwable) {
            XMediatorLogger.warning { ExceptionWarningMessage(throwable) }
            XMediatorLogger.debug { ExceptionDebugMessage(throwable) }
            null
        }
    }
}
