/*
 * Simulates a banner load from TestLoadParams. With no error configured it waits loadTime on a
 * main-dispatcher coroutine and then calls onLoaded. Otherwise it reports RequestFailed
 * synchronously inside load. destroy cancels the coroutine scope and drops both callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TestBannerBehavior(
    loadParams: TestLoadParams,
    onLoaded: () -> Unit,
    onFailedToLoad: (AdapterLoadError) -> Unit,
) {
    private var onLoaded: (() -> Unit)? = onLoaded
    private var onFailedToLoad: ((AdapterLoadError) -> Unit)? = onFailedToLoad
    private val loadTime: Long = loadParams.loadTime
    private val loadErrorCode: Int? = loadParams.loadErrorCode
    private val loadErrorName: String? = loadParams.loadErrorName
    private val scope = CoroutineScope(Dispatchers.Main)

    fun load() {
        when {
            // Any error code, or any non-blank error name, selects failure. A null code with a
            // null or blank name counts as success.
            loadErrorCode == null && loadErrorName.isNullOrBlank() -> {
                scope.launch { loadFake() }
            }
            else -> {
                onFailedToLoad?.invoke(AdapterLoadError.RequestFailed(loadErrorCode, loadErrorName))
            }
        }
    }

    fun destroy() {
        // Cancelling the scope stops a pending delay, so onLoaded is not called after destroy.
        scope.cancel()
        onLoaded = null
        onFailedToLoad = null
    }

    private suspend fun loadFake() {
        // delay is cancellable, so cancelling the scope during the wait ends the coroutine before
        // onLoaded runs.
        delay(loadTime)
        onLoaded?.invoke()
    }
}
