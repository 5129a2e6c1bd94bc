/*
 * Starts an adapter load for one waterfall instance. It hands the loader two timers: one built
 * from the instance's adapter timeout and one from the global kill-switch default.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.core.TimeoutTimer
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import kotlin.time.DurationUnit

internal class LoadInstanceContinuation2(
    private val loader: WaterfallAdapterLoader,
    private val resolutionInfo: WaterfallInstanceResolutionInfo,
    private val resolver: WaterfallInstanceResolver,
) {
    suspend operator fun invoke() {
        // Custom properties are read from the resolver each time the continuation runs, not when
        // it is built.
        val customProperties = resolver.customProperties
        val timeout = resolutionInfo.adapterConfiguration.timeout
        val t1 = TimeoutTimer(timeout)
        // The kill-switch duration is converted to whole milliseconds before the second timer is
        // built from it.
        val t2 = InitializationRepository.defaultTimeouts.killSwitch.toLong(DurationUnit.MILLISECONDS)
        val t3 = TimeoutTimer(t2.toLong())
        loader.loadAdapter(
            resolutionInfo,
            resolver,
            t1,
            t3,
            customProperties
        )
    }
}
