/*
 * A do-nothing AdQualityService used as the provider's default, so callers can ask for monitors
 * before any real service is set, or when none ever is. Both versions are empty strings and
 * initialize ignores its arguments.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import android.content.Context

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.entities.NoOpAdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class EmptyAdQualityService : AdQualityService {

    override val sdkVersion: String = ""

    override val adapterVersion: String = ""

    /**
     * Always succeeds, so passing this class through the initializer would also get it published.
     */
    override suspend fun initialize(
        context: Context,
        configuration: AdQualityServiceConfiguration
    ): Either<AdapterLoadError, Unit> = success(Unit)

    /**
     * Each call returns a new NoOpAdQualityAdMonitor.
     */
    override fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor = NoOpAdQualityAdMonitor()
}
