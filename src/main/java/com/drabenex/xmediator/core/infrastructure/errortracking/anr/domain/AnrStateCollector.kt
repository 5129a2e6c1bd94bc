/*
 * Starts ANR polling when the app comes to the foreground and stops it when the app goes to the
 * background. pollFuture is the single handle to the running schedule.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class AnrStateCollector(private val anrHandler: AnrHandler) : FlowCollector<AppVisibility> {
    override suspend fun emit(value: AppVisibility) {
        when (value) {
            AppVisibility.Foreground -> {
                // Repeated Foreground emissions keep the existing schedule instead of stacking
                // duplicate ones.
                if (anrHandler.pollFuture == null) {
                    anrHandler.pollFuture = anrHandler.scheduler.scheduleWithFixedDelay(
                        /* command = */ anrHandler.pollTask,
                        /* initialDelay = */ 0,
                        /* delay = */ 500,
                        /* unit = */ TimeUnit.MILLISECONDS,
                    )
                }
            }

            AppVisibility.Background -> {
                anrHandler.pollFuture?.cancel(true)
                // Clearing the handle lets the next Foreground emission start a fresh schedule.
                anrHandler.pollFuture = null
            }
        }
    }
}
