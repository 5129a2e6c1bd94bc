/*
 * Turns AppLovin placement settings from the mediation extras into banner, interstitial and
 * rewarded adapters, and starts or checks the AppLovin SDK. Each create method first pushes
 * consent from the extras to AppLovinInitializer. It then requires a "zone_id" entry and wraps it
 * in AppLovinLoadParams; without it the result is an InvalidConfiguration error rather than an
 * adapter. initialize and isInitialized both reject bad child-directed settings first and build
 * their SDK config with AdapterConfig.parseConfig. initialize starts the SDK under a lock and
 * reports plain success, while isInitialized returns whatever AppLovinInitializer.initialize
 * reports.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinLoadParams
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter3
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.appLovin
import java.lang.ref.WeakReference

internal class XMediatorAppLovinMediationNetwork : MediationNetwork {
    override suspend fun createBannerAdapter(
        size: BannerSize,
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ) = run {
        // Consent is refreshed before the zone check, so it is applied even when the call ends in
        // an InvalidConfiguration error.
        AppLovinInitializer.updateConsent(application, Category.appLovin, extras)
        // A missing or null entry gives null and so InvalidConfiguration, while a present value
        // that is not a String fails this cast with a ClassCastException instead of reaching the
        // error branch. For example, "zone_id" mapped to "abc" yields AppLovinLoadParams("abc")
        // and a banner adapter of the requested size.
        val zoneId = extras["zone_id"] as String?
        val loadParams = if (zoneId == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            AppLovinLoadParams(zoneId).success()
        }
        // The error is re-wrapped so the Either's success side matches the adapter type this
        // method returns.
        when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> AppLovinBannerAdapter(
                bannerSize = size,
                loadParams = loadParams.value,
                context = application,
            ).success()
        }
    }

    override suspend fun createInterstitialAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ) = run {
        AppLovinInitializer.updateConsent(application, Category.appLovin, extras)
        val zoneId = extras["zone_id"] as String?
        val loadParams = if (zoneId == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            AppLovinLoadParams(zoneId).success()
        }
        // This is the same zone check as the banner path; only the adapter built on success
        // differs.
        when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> AppLovinInterstitialAdapter2(
                applicationContext = application,
                loadParams = loadParams.value
            ).success()
        }
    }

    override suspend fun createRewardedAdapter(
        extras: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ) = run {
        AppLovinInitializer.updateConsent(application, Category.appLovin, extras)
        val zoneId = extras["zone_id"] as String?
        val loadParams = if (zoneId == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            AppLovinLoadParams(zoneId).success()
        }
        when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> AppLovinRewardedAdapter3(loadParams.value, application).success()
        }
    }

    override suspend fun initialize(
        extras: Map<String, Any?>,
        applicationContext: Context,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // This runs before anything else, so an invalid child-directed setting stops
        // initialization before the config is parsed or the SDK is touched; consent is not updated
        // in this method, unlike in isInitialized.
        val childDirected = AppLovinInitializer.checkChildDirected(extras)
        if (childDirected is Either.Error) return childDirected.error.error()

        // toString on a missing key gives the text "null", so parsing still receives a name rather
        // than this line failing.
        val networkName = extras["mediation_name"].toString()
        val version = "13.6.2.2"

        // The when returns early from the function on a parse error, so only a parsed config
        // reaches the SDK.
        val config = when (val config = AdapterConfig.parseConfig(networkName, version, Category.appLovin, extras)) {
            is Either.Error -> return config.error.error()
            is Either.Success -> config.value
        }
        // The outcome of the locked start is not inspected; once this call returns, the method
        // reports success.
        AppLovinInitializer.initializeWithLock(
            context = applicationContext,
            params = config
        )
        return Unit.success()
    }

    override suspend fun isInitialized(
        extras: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        val childDirected = AppLovinInitializer.checkChildDirected(extras)
        if (childDirected is Either.Error) return childDirected.error.error()

        // Consent is pushed after the child-directed check passes and before the config is parsed,
        // so it is applied even if parsing then fails.
        AppLovinInitializer.updateConsent(applicationContext, Category.appLovin, extras)

        val networkName = extras["mediation_name"].toString()
        val version = "13.6.2.2"

        val config = when (val config = AdapterConfig.parseConfig(networkName, version, Category.appLovin, extras)) {
            is Either.Error -> return config.error.error()
            is Either.Success -> config.value
        }
        // The SDK-level answer, success or error, is returned as is.
        return AppLovinInitializer.initialize(applicationContext, config)
    }
}
