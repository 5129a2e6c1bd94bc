/*
 * Holds the Google Mobile Ads start-up options and starts the SDK with them. fromParams passes a
 * loose map to Parser, which reads the mediation, consent and mute keys. start applies the
 * mediation and mute settings before MobileAds.initialize, then marks AdsInitializer as
 * initialized and resumes the continuation with success once the SDK completes.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.MobileAds

internal data class GoogleInitParams(
    val initializeAdapters: Boolean,
    val consent: Consent,
    val muteAds: Boolean
) {
    /**
     * Starts Google Mobile Ads with these params: the mediation adapters only when asked for, the
     * app muted when asked for. The SDK's completion marks AdsInitializer started and resumes the
     * caller.
     */
    fun start(context: Context, callback: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        // Disabling mediation adapter initialization only takes effect before initialize, so it
        // must precede that call.
        if (!initializeAdapters) MobileAds.disableMediationAdapterInitialization(context)
        if (muteAds) MobileAds.setAppMuted(true)
        MobileAds.initialize(context) {
            // The flag is set before resume, so the resumed caller already sees it.
            AdsInitializer.initialized = true
            callback.resume(success(Unit))
        }
    }

    companion object {
        fun fromParams(params: Map<String, Any?>): GoogleInitParams = Parser.toGoogleInitParams(params)
    }

    object Parser {
        private const val ENABLE_MEDIATION_INITIALIZATION = "enable_mediation_initialization"
        private const val INITIALIZE_ADAPTERS = "initialize_adapters"
        fun toGoogleInitParams(params: Map<String, Any?>): GoogleInitParams {
            // muteAds comes from whether the key is present alone. Each consent flag is null when
            // absent or not a Boolean, and the economic area is any value turned into a string.
            return params.containsKey("adapter_mute_ads")
                .let { muteAds ->
                    GoogleInitParams(
                        params.shouldInitializeAdapters(),
                        Consent(
                            params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                            params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                            params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                            params["com_drabenex_xmediator_economic_area"]?.toString(),
                            params["reset_consent"] as? Boolean,
                        ),
                        muteAds
                    )
                }
        }

        /**
         * Either key enables adapters. A missing key stringifies to "null", which is false.
         * toBoolean ignores case, so "TRUE" counts but "yes" and "1" do not.
         */
        private fun Map<String, Any?>.shouldInitializeAdapters(): Boolean =
            this[INITIALIZE_ADAPTERS].toString().toBoolean() ||
                    this[ENABLE_MEDIATION_INITIALIZATION].toString().toBoolean()
    }
}
