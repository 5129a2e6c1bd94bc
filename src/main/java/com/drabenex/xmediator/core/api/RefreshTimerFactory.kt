package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.n2_2

/**
 * Creates a RefreshTimer bound to the given context, task name, uuid and visibility flow.
 */
interface RefreshTimerFactory {
    fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: n2_2<Boolean>
    ): RefreshTimer
}
