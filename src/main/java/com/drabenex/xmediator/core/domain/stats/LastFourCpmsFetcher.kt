package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.ExceptionDebugMessage
import com.drabenex.xmediator.core.utils.ExceptionWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class LastFourCpmsFetcher(
    private val repository: StatsRepositoryDefault,
    private val query: String
) {

    /**
     * Returns null when no store is open or the query throws; failures are logged at warning and
     * debug level and never rethrown.
     */
    suspend fun fetch(): List<Map<String, Any?>>? {
        val store = repository.currentStore ?: return null
        return try {
            // Runs on the store's own context.
            withContext(store.coroutineContext) {
                GetLastCpmsContinuation(store, query)
            }
        } catch (throwable: Throwable) {
            XMediatorLogger.warning { ExceptionWarningMessage(throwable) }
            XMediatorLogger.debug { ExceptionDebugMessage(throwable) }
            null
        }
    }
}
