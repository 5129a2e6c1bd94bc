package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.ExceptionDebugMessage
import com.drabenex.xmediator.core.utils.ExceptionWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class PreviousSessionCpmsFetcher(
    private val repository: StatsRepositoryDefault,
    private val query: String
) {

    /**
     * Returns null when no store is open or the query throws; errors are logged twice, warning
     * then debug, and not passed on.
     */
    suspend fun fetch(): List<Map<String, Any?>>? {
        val store = repository.currentStore ?: return null
        return try {
            // Runs on the store's own context.
            withContext(store.coroutineContext) {
                GetPreviousSessionCpmContinuation(store, query)
            }
        } catch (throwable: Throwable) {
            XMediatorLogger.warning { ExceptionWarningMessage(throwable) }
            XMediatorLogger.debug { ExceptionDebugMessage(throwable) }
            null
        }
    }
}
