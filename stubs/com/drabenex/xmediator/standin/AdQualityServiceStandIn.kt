// Stand-in for an ad-quality partner's adapter (not served): the class that XMediatorServerStandIn's init answer names under "ad_quality"; it starts at once and monitors nothing.
package com.drabenex.xmediator.standin

import android.content.Context
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.domain.entities.NoOpAdQualityAdMonitor
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class AdQualityServiceStandIn : AdQualityService {
    override val adapterVersion: String = "1.0.0.0"
    override val sdkVersion: String = "1.0.0"

    override suspend fun initialize(
        applicationContext: Context,
        configuration: AdQualityServiceConfiguration,
    ): Either<out AdapterLoadError, Unit> = success(Unit)

    override fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor = NoOpAdQualityAdMonitor()
}
