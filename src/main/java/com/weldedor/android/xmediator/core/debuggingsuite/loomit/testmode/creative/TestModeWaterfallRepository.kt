/*
 * Answers waterfall requests locally with one fixed, single-instance waterfall, so neither lookup
 * ever yields an HttpError. Both find and findNext build it through buildWaterfall and keep only
 * the request's ad lifecycle. The single instance names LoomitTestModeMediation by class name. It
 * reads its params from DeveloperSettingsHelper on every build, so changed developer settings
 * apply to the next request without rebuilding this repository.
 */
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
    /**
     * Refers to the DeveloperSettingsHelper object itself rather than creating an instance, so
     * every build reads the same shared settings.
     */
    private val developerSettingsHelper = DeveloperSettingsHelper

    /**
     * Ignores every request field except adLifecycle and always wraps the result in success.
     */
    override suspend fun find(waterfallRequest: WaterfallConfigRequest): Either<HttpError, Waterfall> {
        return success(buildWaterfall(waterfallRequest.adLifecycle))
    }

    /**
     * Gives the same waterfall as find, because buildWaterfall depends only on the lifecycle and
     * the current developer settings.
     */
    override suspend fun findNext(nextWaterfallRequest: WaterfallRequest): Either<HttpError, Waterfall> {
        return success(buildWaterfall(nextWaterfallRequest.adLifecycle))
    }

    private fun buildWaterfall(adLifecycle: AdLifecycle): Waterfall {
        // Uses constant ids, a 0.1 eCPM, a 30-second timeout and zero confidence values, so the
        // only things that change between calls are the lifecycle and the params. Setting
        // nextPhase to null means the result offers no further phase.
        return Waterfall(
            id = "test_mode_waterfall",
            adLifecycle = adLifecycle,
            instances = listOf(
                WaterfallAdapterConfiguration(
                    adapterId = "test_mode_instance",
                    name = "LoomitTestModeInstance",
                    classname = "com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.LoomitTestModeMediation",
                    mediationKey = MediationKey.MediationKeyParser.parse("xmediator_test"),
                    reportSubNetwork = false,
                    enableAutoRefresh = false,
                    params = developerSettingsHelper.getTestLoadParams(),
                    ecpm = 0.1f,
                    timeout = (30).seconds,
                    confidence = 0,
                    notifyParams = null,
                    mode = AdSourceMode.MEDIATION,
                    priority = 0,
                    cacheable = false,
                )
            ),
            confidenceThreshold = 0,
            confidenceTimeout = 0L,
            autoRefresh = RefreshInterval.Default,
            notifyParams = mapOf(
                "server_bids" to emptyList<Any>(),
            ),
            nextPhase = null,
            serverBidsInstanceCaching = false,
            waterfallInfo = WaterfallInfo(),
            resolutionExtraTime = null,
        )
    }
}
