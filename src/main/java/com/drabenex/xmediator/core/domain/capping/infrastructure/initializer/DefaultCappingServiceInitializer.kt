package com.drabenex.xmediator.core.domain.capping.infrastructure.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingConfigRepository
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.utils.XMediatorToggles

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DefaultCappingServiceInitializer(
    private val metricSnapshotScheduler: MetricSnapshotScheduler,
    private val cappingSettingsRepository: CappingConfigRepository,
    private val impressionEventService: ImpressionEventService,
) : CappingInitializer {

    override suspend fun initialize(configuration: CappingPolicy) {
        // The config and impressions table are stored before the early return, so they are updated
        // even when the toggle is off or there are no rules.
        cappingSettingsRepository.updateCappingConfig(configuration)
        impressionEventService.recordInitialization(configuration.impressionsTable)

        // With the toggle off or no rules, no snapshot job is started.
        if (!XMediatorToggles.isCappingEnabled || configuration.rules.isEmpty()) {
            return
        }

        // The snapshot job is started only once; later initializations keep the running job.
        if (metricSnapshotScheduler.job == null) {
            // The rolling window is only set along with the first job. Later initializations never
            // change it.
            metricSnapshotScheduler.rollingWindow = configuration.rollingWindow
            // Starts or stops the snapshot updater on each visibility change of the app. The job
            // runs in the scheduler's scope until it is cancelled.
            metricSnapshotScheduler.job = metricSnapshotScheduler.appVisibilityState.appVisibilityFlow
                .onEach { metricSnapshotScheduler.updateSnapshots(it) }
                .launchIn(metricSnapshotScheduler.scope)
        }
    }
}
