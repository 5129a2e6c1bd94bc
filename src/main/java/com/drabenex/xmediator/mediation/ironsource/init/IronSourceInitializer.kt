/*
 * Runs IronSource SDK initialization as a suspend call that returns an Either. It first asks the
 * init checker whether init may proceed, then builds params from the adapter parameters and
 * context. It then sets the mediation type, the init request and the demand-only listeners.
 * Finally it suspends until IronSourceInitListener resumes it. A checker or params error returns
 * early, before any IronSource call is made.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.ironsourceads.LogLevel
import kotlin.coroutines.coroutineContext

internal class IronSourceInitializer {

    /**
     * Written only by IronSourceInitListener on a successful callback, so it stays null after a
     * failure or an early return.
     */
    var initParams: IronSourceInitParams? = null

    suspend fun initialize(adapterParameters: Map<String, Any?>?, context: Context): Either<AdapterLoadError, Unit> {

        // The checker receives this class as the caller, and an error result is re-wrapped and
        // returned before any params are parsed.
        val canInitializeResult = IronSourceSdkInitChecker.checkInit(IronSourceInitializer::class.java)
        if (canInitializeResult is Either.Error) {
            return canInitializeResult.error.error()
        }

        val initParamsResult = IronSourceInitParams.createFrom(context, adapterParameters)
        val initParams = when (initParamsResult) {
            is Either.Error -> return initParamsResult.error.error()
            is Either.Success -> initParamsResult.value
        }
        IronSource.setMediationType(initParams.mediationName)
        // Asks for the banner, interstitial and rewarded legacy formats, and the verbose flag from
        // the params picks VERBOSE logging, otherwise NONE.
        val initRequest: InitRequest = InitRequest.Builder(initParams.appKey)
            .withLegacyAdFormats(
                listOf(
                    IronSourceAds.AdFormat.BANNER,
                    IronSourceAds.AdFormat.INTERSTITIAL,
                    IronSourceAds.AdFormat.REWARDED
                ),
            )
            .withLogLevel(
                if (initParams.verbose) LogLevel.VERBOSE else LogLevel.NONE
            )
            .build()

        // Both demand-only listeners are set before IronSourceAds.init is called rather than after
        // the init result arrives.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)

        // The continuation from wrapCallback is handed to the listener, whose callbacks supply the
        // value this call returns.
        return wrapCallback(coroutineContext) { continuation ->
            IronSourceAds.init(context, initRequest, IronSourceInitListener(this, initParams, continuation))
        }
    }
}
