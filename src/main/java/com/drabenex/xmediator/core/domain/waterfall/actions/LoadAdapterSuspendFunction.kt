package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.DebugLogMessage
import com.drabenex.xmediator.core.utils.LoadFailureWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LoadAdapterSuspendFunction(
    private val adapterLoader: WaterfallAdapterLoader,
    private val loadable: Loadable,
) {

    // Resumes through the load listener; a throwing load() resumes with an unexpected error instead
    suspend operator fun invoke(): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> =
        suspendCancellableCoroutine { continuation ->
            loadable.loadListener = LoadableResumeListener(loadable, continuation)
            // The listener is set before load() so that a callback made during load() still
            // reaches this continuation.
            try {
                loadable.load()
            } catch (throwable: Throwable) {
                // The caller sees only AdapterLoadError.Unexpected; the throwable itself goes only
                // to the warning and debug logs.
                continuation.resume(error(AdapterLoadError.Unexpected))
                XMediatorLogger.warning {
                    LoadFailureWarningMessage(throwable)
                }
                XMediatorLogger.debug {
                    DebugLogMessage(throwable)
                }
            }
            // If the waiting coroutine is cancelled (or already is), the loadable stops reporting
            // and is destroyed on the main thread.
            continuation.invokeOnCancellation {
                loadable.loadListener = null
                adapterLoader.runOnMainThread { loadable.destroy() }
            }
        }

}
