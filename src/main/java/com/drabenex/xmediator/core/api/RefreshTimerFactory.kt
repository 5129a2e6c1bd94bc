/*
 * Builds a RefreshTimer from a coroutine context, a task name, a uuid and a flow of the ad's
 * visibility states.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import kotlin.coroutines.CoroutineContext
import com.drabenex.xmediator.core.domain.banner.AdState
import kotlinx.coroutines.flow.Flow

interface RefreshTimerFactory {
    fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: Flow<AdState>
    ): RefreshTimer
}
