/*
 * Starts the repository's current stats store on that store's own coroutine context, and does
 * nothing when no store is set.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.DebugLogMessage
import com.drabenex.xmediator.core.utils.LoadFailureWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

internal class LocalStoreInitializer(
    private val repository: StatsRepositoryDefault
) {

    suspend fun initLocalStore() {
        try {
            val store = repository.currentStore ?: return
            withContext(store.coroutineContext) {
                store.start()
            }
        } catch (throwable: Throwable) {
            // Any failure is logged and swallowed, so callers never get an exception from this
            // method.
            XMediatorLogger.warning { LoadFailureWarningMessage(throwable) }
            XMediatorLogger.debug { DebugLogMessage(throwable) }
        }
    }
}
