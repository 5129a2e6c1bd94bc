/*
 * Bridges a Loadable's callback-based load into a suspended coroutine. It is installed as the
 * loadable's load listener, and the first load or failure callback resumes the continuation. The
 * result is either the error or the loadable paired with its AdapterLoadInfo.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LoadableResumeListener(
    private val loadable: Loadable,
    private val continuation: CancellableContinuation<Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>>>
) : LoadableListener {
    override fun onLoaded(adId: String?) {
        // Detaching before resuming makes the loadable drop its reference to this listener, since
        // resuming the same continuation a second time would throw.
        loadable.loadListener = null
        continuation.resume(success(Pair(loadable, AdapterLoadInfo(adId))))
    }

    override fun onLoaded(info: AdapterLoadInfo) {
        loadable.loadListener = null
        continuation.resume(success(Pair(loadable, info)))
    }

    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
        loadable.loadListener = null
        continuation.resume(error(adapterLoadError))
    }
}
