/*
 * Builds refresh timers that count down only while the banner can be seen: the app is in the
 * foreground and the ad view is in the Shown state. The two visibility sources are merged into one
 * boolean flow, which RefreshTimer receives together with the coroutine context, task name and
 * uuid.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.AdState
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Defaults to a new AppVisibilityState; a caller can pass its own to share or control app
 * visibility.
 */
class DefaultRefreshTimerFactory(
    private val appVisibilityState: AppVisibilityState = AppVisibilityState()
) : RefreshTimerFactory {

    override fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: Flow<AdState>
    ): RefreshTimer {
        // combine the visibility of the view with the visibility of the app
        val visible = combine(
            appVisibilityState.appVisibilityFlow,
            viewVisibilityStateFlow
        ) { appVisibility, adState ->
            appVisibility == AppVisibility.Foreground && adState == AdState.Shown
        }

        return RefreshTimer(
            coroutineContext = coroutineContext,
            taskName = taskName,
            uuid = uuid,
            visibilityFlow = visible
        )
    }
}
