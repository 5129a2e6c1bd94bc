/*
 * Builds one ImpressionNotifier per banner session from a load result and a lifecycle tracker.
 * Each session gets its own CoroutineDispatchers and a new CoroutineScope on the main dispatcher,
 * so every notifier has its own scope. The load result is wrapped in a WaterfallResultProvider,
 * and the logger and configuration service are shared across sessions.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Factory to create new Impression Lifecycles ensure right dispatchers for running
 * Viewability and notify result to the SDK Client.
 */
internal class ImpressionNotifierFactory(
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) : ImpressionNotifierFactoryInterface {
    override fun createSession(
        uuid: String,
        loadResult: InternalLoadResult,
        adNotifier: AdLifecycleTracker,
    ): ImpressionNotifier {
        val coroutineDispatchers = CoroutineDispatchers()
        // The scope's context is mainDispatcher, so launches without an explicit dispatcher run
        // there.
        return ImpressionNotifier(
            coroutineDispatchers,
            CoroutineScope(coroutineDispatchers.mainDispatcher),
            WaterfallResultProvider(loadResult),
            adNotifier,
            uuid,
            adTypeLogger,
            viewabilityConfigurationService,
        )
    }
}
