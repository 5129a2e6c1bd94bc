/*
 * Configures the process-wide AppLovin SDK instance, starts it and applies privacy signals to it.
 * initialize pushes settings onto the SDK singleton synchronously. initializeWithLock checks the
 * new config against lastParams, records it, then runs startSdk under the mutex so that SDK starts
 * do not overlap. startSdk builds a configuration, including test device ids read off the main
 * thread, and suspends until the SDK reports completion. checkReInitialization is the gate for
 * both entry points: it refuses a config whose SDK key or mediation provider differs from the
 * recorded one, unless re-initialization is allowed.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.AdapterConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal object AppLovinInitializer {
    /**
     * Config of the last initializeWithLock call; initialize reads it through
     * checkReInitialization but does not set it.
     */
    var lastParams: AdapterConfig? = null
    val mutex = Mutex()
    /**
     * Only read here: it gates the b2b setting and the outside-initialization warning, and it is
     * returned when the checks are skipped.
     */
    var initialized: Boolean = false
    var logTag = Category.appLovin

    fun initialize(
        context: Context,
        params: AdapterConfig
    ): Either<AdapterLoadError, Boolean> {
        checkReInitialization(params)?.let { return error(it) }
        // From here on, this object's log lines use the adapter build package as their category
        // instead of the AppLovin default.
        logTag = params.adapterBuildPackage

        val sdk = AppLovinSdk.getInstance(context).also {
            if (params.enableBlackScreenFixes) it.settings.setExtraParameter(
                "enable_black_screen_fixes",
                true.toString()
            )

            // The b2b ad unit ids are disabled only while the initialized flag is false, the
            // disable flag is set and a list is given.
            if (!initialized && params.dropLastByteFixDisabled && params.blockedLastByteIpAddresses != null) {
                XMediatorLogger.debug(logTag) {
                    "Disabling b2b ad unit ids: ${params.blockedLastByteIpAddresses}"
                }
                it.settings.setExtraParameter(
                    "disable_b2b_ad_unit_ids",
                    params.blockedLastByteIpAddresses
                )
            }

            params.customSettings.takeIf { params -> params.isNotEmpty() }?.let { customSettings ->
                XMediatorLogger.debug(logTag) { "Setting custom extra parameters: $customSettings" }
                customSettings.forEach { (key, value) ->
                    it.settings.setExtraParameter(key, value)
                }
            }

            it.settings.setCreativeDebuggerEnabled(params.testMode || params.shouldShowCreativeDebugger)
            it.settings.setVerboseLogging(params.debugMode)
            it.settings.isMuted = params.isMuted
            it.settings.setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(false)
            params.userIdentifier?.let { userIdentifier -> it.settings.userIdentifier = userIdentifier }

            // This return leaves initialize itself, not just the also block. It skips both
            // warnings and reports the object's flag instead of the SDK's state.
            if (params.skipInitializationChecks) return success(initialized)

            if (it.sdkKey != null && it.sdkKey != params.sdkKey) {
                XMediatorLogger.warning(logTag) {
                    "AppLovin SDK already has a different SDK key (${it.sdkKey}) than the configured one (${params.sdkKey})"
                }
            }

            if (!initialized && it.isInitialized) {
                XMediatorLogger.warning(logTag) { "AppLovin SDK was already initialized outside of XMediator" }
            }
        }

        return success(sdk.isInitialized)
    }

    /**
     * Only a value whose string form is "true", ignoring case, yields the coppa error 100200. A
     * missing or null value, or any other value such as "yes", gives success.
     */
    fun checkChildDirected(params: Map<String, Any?>): Either<AdapterLoadError, Unit> =
        params["com_weldedor_xmediator_is_child_directed"]?.toString()?.toBoolean()
            ?.takeIf { it }
            ?.let {
                error(
                    AdapterLoadError.RequestFailed(
                        100200,
                        "coppa_not_supported",
                        "Is child directed set to true but not supported by the network"
                    )
                )
            }
            ?: success(Unit)

    suspend fun startSdk(
        context: Context,
        params: AdapterConfig
    ): Either<AdapterLoadError, Boolean> {
        XMediatorLogger.debug(params.adapterBuildPackage) { "Initializing AppLovin SDK" }
        val configuration = buildConfiguration(context, params)
        val sdk = AppLovinSdk.getInstance(context)
        // Suspends until AppLovin calls the completion callback, then resumes with whether the SDK
        // reports itself initialized.
        return wrapCallback(coroutineContext) { callback ->
            sdk.initialize(configuration) {
                XMediatorLogger.debug(params.adapterBuildPackage) { "AppLovin SDK initialized" }
                callback.resume(success(sdk.isInitialized))
            }
        }
    }

    suspend fun buildConfiguration(
        context: Context,
        params: AdapterConfig
    ): AppLovinSdkInitializationConfiguration =
        AppLovinSdkInitializationConfiguration
            .builder(params.sdkKey, context)
            .setMediationProvider(params.mediationProvider)
            .setTestDeviceAdvertisingIds(loadTestDeviceIds(context, params.testMode))
            .run {
                // Sets a plugin version only when pubTerminalId is present; otherwise the builder
                // passes through unchanged.
                params.pubTerminalId?.let { setPluginVersion(it) } ?: this
            }
            .run {
                // Ad unit ids are sent only when the drop is enabled and a collection is given;
                // otherwise the builder passes through unchanged.
                if (params.adUnitIdDropEnabled && params.adUnitIds != null) {
                    XMediatorLogger.debug(params.adapterBuildPackage) {
                        "Setting ad unit ids: ${params.adUnitIds}"
                    }
                    setAdUnitIds(params.adUnitIds.toList())
                } else {
                    this
                }
            }
            .build()

    /**
     * The call site passes testMode as this flag. When it is set, the advertising id is read on
     * the IO dispatcher because the client blocks. Any exception is caught, so the list still has
     * exactly one element.
     */
    suspend fun loadTestDeviceIds(context: Context, debugMode: Boolean): List<String> =
        if (debugMode) {
            listOf(withContext(Dispatchers.IO) {
                try {
                    val client = AdvertisingIdClient(context)
                    client.start()
                    client.info.id.orEmpty()
                } catch (e: Exception) {
                    ""
                }
            })
        } else {
            emptyList()
        }


    suspend fun initializeWithLock(context: Context, params: AdapterConfig): Either<AdapterLoadError, Boolean> {
        // The check runs before lastParams is replaced, so the first call always passes.
        // lastParams is set before waiting on the lock, so a later caller with a different key or
        // provider is rejected.
        checkReInitialization(params)?.let { return error(it) }
        lastParams = params
        return mutex.withLock {
            startSdk(context, params)
        }
    }

    fun checkReInitialization(params: AdapterConfig): AdapterLoadError.ReInitialization? {
        if (params.allowReInitialization) return null

        // Example: with recorded sdkKey "A", a new sdkKey "B" returns ReInitialization; with
        // nothing recorded, any config passes.
        if (lastParams !== null && lastParams?.sdkKey != params.sdkKey) {
            return AdapterLoadError.ReInitialization
        }

        if (lastParams !== null && lastParams?.mediationProvider != params.mediationProvider) {
            return AdapterLoadError.ReInitialization
        }

        return null
    }

    fun updateConsent(
        context: Context,
        category: Category,
        params: Map<String, Any?>
    ) {
        // The chain stops on a missing, non-String or non-numeric vendor id, or on a null consent.
        // In that case consent is left untouched, but the log below still prints whatever prefix
        // was built.
        val builder = StringBuilder("Setting setHasUserConsent of vendorId:")
        (params["ac_vendor_id"] as? String)
            ?.toIntOrNull()
            ?.also { vendorId -> builder.append(" $vendorId") }
            ?.let { vendorId -> ConsentUtils.hasAcConsent(vendorId) }
            ?.also { consent -> builder.append(" with value: $consent") }
            ?.let { consent -> AppLovinPrivacySettings.setHasUserConsent(consent, context) }

        // Do-not-sell is applied only when the map value is an actual Boolean; a string such as
        // "true" is ignored.
        XMediatorLogger.debug(category) { builder.toString() }

        (params["com_drabenex_xmediator_do_not_sell"] as? Boolean)
            ?.also { XMediatorLogger.debug(category) { "Setting setDoNotSell with value: $it" } }
            ?.let { AppLovinPrivacySettings.setDoNotSell(it, context) }
    }
}
