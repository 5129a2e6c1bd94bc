/*
 * Provides a single static entry point for the mediation SDK, forwarding initialization, consent
 * and user-property calls to XMediatorSdk and handing out ad-format and service objects.
 * Initialization goes through startWith, which wraps the caller's callback so that the resolved
 * test and verbose flags are logged before the caller is notified. No state is kept here for
 * consent or user properties; every read and write goes straight to XMediatorSdk.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.domain.initialization.entities.DebugSettingsResolver
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.di.DIComponent

object XMediatorAds {

    /**
     * Read live from XMediatorSdk on each access, so it reflects the current state rather than a
     * cached value.
     */
    @get:JvmStatic
    val isInitialized: Boolean
        get() = XMediatorSdk.isInitialized()

    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        XMediatorSdk.openDebuggingSuite(context = context)
    }

    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformation) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #setConsentInformation" }
        XMediatorSdk.setConsentInformation(consentInformation = consentInformation)
    }

    @get:JvmStatic
    val consentInformation: ConsentInformation
        get() = XMediatorSdk.getConsentInformation()

    @JvmStatic
    fun setUserProperties(userProperties: UserProperties) {
        XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #setUserProperties" }
        XMediatorSdk.setUserProperties(userProperties = userProperties)
    }

    /**
     * Unlike the consentInformation getter, this getter logs on every read, so frequent polling
     * fills the init log category.
     */
    @get:JvmStatic
    val userProperties: UserProperties
        get() {
            XMediatorLogger.info(Category.xMediatorAdsInit) { "Called #getUserProperties" }
            return XMediatorSdk.getUserProperties()
        }

    /**
     * Java callers cannot use Kotlin default arguments here, so this overload builds a default
     * InitSettings and delegates to the four-argument version.
     */
    @JvmStatic
    fun startWith(
        activity: Activity,
        appKey: String,
        initCallback: Function1<InitResult, Unit>
    ) {
        val initSettings = InitSettings()
        startWith(activity, appKey, initSettings, initCallback)
    }

    @JvmStatic
    fun startWith(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: Function1<InitResult, Unit>
    ) {
        // The wrapper logs the test and verbose flags as resolved by DebugSettingsResolver, which
        // may differ from the raw initSettings values logged below; "(override)" marks a developer
        // test-mode override.
        XMediatorSdk.initialize(
            activity = activity,
            appKey = appKey,
            initSettings = initSettings,
            initCallback = { result ->
                XMediatorLogger.info(Category.xMediatorAdsInit) {
                    "Init finished, test:${DebugSettingsResolver.resolve(initSettings).test}, " +
                        "verbose: ${DebugSettingsResolver.resolve(initSettings).verbose} " +
                        (if (DeveloperSettingsHelper.overrideTestMode != null) " (override)" else "")
                }
                initCallback(result)
            },
        )
        // Logged after initialize returns, so if the callback runs synchronously, "Init finished"
        // appears before this line.
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Called #startWith, test:${initSettings.test}, verbose: ${initSettings.verbose}"
        }
    }

    /**
     * Each ad-format and service property is created from DIComponent on first access and then
     * reused; the default lazy mode is synchronized, and if the provider throws, the next access
     * retries it.
     */
    @JvmStatic
    val appOpen: AppOpenAds by lazy {
        DIComponent.provideAppOpenAds()
    }

    @JvmStatic
    val banner: BannerAds by lazy {
        DIComponent.provideBannerAds()
    }

    @JvmStatic
    val native: NativeAds by lazy {
        DIComponent.provideNativeAds()
    }

    @JvmStatic
    val interstitial: InterstitialAds by lazy {
        DIComponent.provideInterstitialAds()
    }

    @JvmStatic
    val rewarded: RewardedAds by lazy {
        DIComponent.provideRewardedAds()
    }

    @JvmStatic
    val CMPProvider: CMPProviderService by lazy {
        DIComponent.provideCMPProviderService()
    }

    @JvmStatic
    val eventTracker: EventTracker by lazy {
        DIComponent.provideEventTracker()
    }
}
