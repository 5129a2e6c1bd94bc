package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallConfigRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.domain.waterfall.WaterfallResolver
import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import kotlin.time.Duration.Companion.seconds

/**
 * Waterfall repository for XMediator test mode.
 * Returns a waterfall with a single adapter configured for test mode.
 */
class TestModeWaterfallRepository : WaterfallResolver {
    private val developerSettingsHelper = DeveloperSettingsHelper

    /**
     * Both lookups never fail and use only adLifecycle from the request, so every request gets the
     * same single-adapter waterfall.
     */
    override suspend fun find(waterfallRequest: WaterfallConfigRequest): Either<HttpError, Waterfall> {
        return success(buildWaterfall(waterfallRequest.adLifecycle))
    }

    override suspend fun findNext(nextWaterfallRequest: WaterfallRequest): Either<HttpError, Waterfall> {
        return success(buildWaterfall(nextWaterfallRequest.adLifecycle))
    }

    private fun buildWaterfall(adLifecycle: AdLifecycle): Waterfall {
        // The params are read from DeveloperSettingsHelper on each build, so changed test settings
        // apply from the next request. The adapter class is named by a string, so moving or
        // renaming LoomitTestModeMediation does not update it.
        return Waterfall(
            id = "test_mode_waterfall",
            adLifecycle = adLifecycle,
            adapters = listOf(
                WaterfallAdapterConfiguration(
                    connectorId = "test_mode_instance",
                    connectorName = "LoomitTestModeInstance",
                    adapterClassName = "com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.LoomitTestModeMediation",
                    mediationKey = MediationKey.MediationKeyParser.parse("xmediator_test"),
                    developMode = false,
                    isDemandSource = false,
                    params = developerSettingsHelper.getTestLoadParams(),
                    floorPrice = 0.1f,
                    timeout = (30).seconds,
                    refreshInterval = -1,
                    demand = null,
                    loadMode = AdSourceMode.MEDIATION,
                    priority = 0,
                    isGeminiIntegrationDemand = false,
                )
            ),
            refreshInterval = 0,
            timeout = 0L,
            autoRefreshInterval = RefreshInterval.Default,
            notifyParams = mapOf(
                "server_bids" to emptyList(),
            ),
            biddingNotifyParams = null,
            implicit = false,
            info = WaterfallInfo(0),
            mayle = null,
        )
    }
}
