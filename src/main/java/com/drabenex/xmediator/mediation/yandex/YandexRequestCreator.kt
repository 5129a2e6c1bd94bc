/*
 * Turns parsed adapter parameters into a Yandex ad request configuration, or into an
 * InvalidConfiguration error when no ad unit id is present. The result is an Either, so callers
 * handle the missing-id case as a value instead of catching an exception.
 */
package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdRequestConfiguration

internal class YandexRequestCreator {
    companion object {
        // Mediation metadata sent with every ad request
        internal val requestParameters = mapOf(
            "adapter_version" to "7.18.5.0",
            "adapter_network_name" to "XMediator".lowercase(),
            "adapter_network_sdk_version" to "1.134.0"
        )

        /**
         * Only the ad unit id is required; signal data is optional and decides whether bidding
         * data is attached.
         */
        fun createRequest(params: YandexParamsModel): Either<AdapterLoadError, AdRequestConfiguration> {
            val adUnitId = params.adUnitId

            // A null id is logged as a warning and returned as a load error rather than thrown.
            if (adUnitId == null) {
                XMediatorLogger.warning(Category.yandex) { "Ad unit id is null" }
                return error(AdapterLoadError.InvalidConfiguration)
            }

            XMediatorLogger.debug(Category.yandex) {
                "Creating ad request with ad unit id: $adUnitId, signal data: ${params.signalData}"
            }

            // Every request carries the fixed mediation metadata in requestParameters.
            val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId)
                .setParameters(requestParameters)
                .apply {
                    // Bidding data is set only when signal data was supplied, so requests without
                    // it are built from the unit id and metadata alone.
                    params.signalData?.let { signaldata -> setBiddingData(signaldata) }
                }
                .build()

            return success(adRequestConfiguration)
        }
    }
}
