/*
 * Connects the mediation core to the Unity Ads SDK by checking placement parameters before
 * building adapters, running SDK initialization through a callback-based action, and writing
 * consent flags into Unity metadata on status checks. Interstitial and rewarded requests share one
 * fullscreen adapter type. A successful initialize stores its parameters in singleInit and sets
 * testMode. isInitialized later compares its game id against the stored parameters and refuses a
 * different one.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorUnityMediationNetwork : MediationNetwork {

    /**
     * Copied into each fullscreen adapter when the adapter is created. Adapters built before an
     * initialize call succeeds receive its earlier value.
     */
    private var testMode = false
    /**
     * Its params are read as nullable. While they are null, isInitialized accepts any game id.
     */
    private val singleInit = SingleInit()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // All three create methods share this placement_id check. A missing or blank id returns
        // InvalidConfiguration before any adapter is built.
        return when (val result = UnityLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(UnityBannerAdapter(size, result.value, currentActivity))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        return when (val result = UnityLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(UnityFullscreenAdapter(result.value, testMode))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        return when (val result = UnityLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(UnityFullscreenAdapter(result.value, testMode))
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // A parameter error returns at once, so the SDK action never runs.
        val initParams = when (val result = UnityInitParams.createFrom(params as? Map<String, String>)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        val action = InitAction()
        // The init outcome comes back through the continuation handed to the action, not as a
        // return value.
        val initResult = wrapCallback(coroutineContext) { continuation ->
            action(applicationContext, initParams, continuation)
        }
        return when (initResult) {
            is Either.Error -> error(initResult.error)
            is Either.Success -> {
                // State is written only on success, so a failed init leaves testMode and any
                // earlier stored params unchanged.
                testMode = initParams.unityFullscreenUniqueRequestIdEnabled
                singleInit.params = initParams
                success(initResult.value)
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {

        val mConsent = Consent.createFrom(params)
        val metaData = MetaData(applicationContext)

        val logMessage = StringBuilder("Setting setHasUserConsent of vendorId:")
        // Vendor consent is applied only when a vendor id is set. A null answer from hasAcConsent
        // is still logged but sets no gdpr key.
        Consent.acVendorId?.let { vendorId ->
            val intVendorId = vendorId.toInt()
            logMessage.append(" $intVendorId")
            metaData.run {
                val hasAcConsent = ConsentUtils.hasAcConsent(vendorId = intVendorId)
                logMessage.append(" with value: $hasAcConsent")
                if (hasAcConsent != null) {
                    set("gdpr.consent", hasAcConsent)
                    commit()
                }
            }
        }
        XMediatorLogger.debug(Category.loggerCategory) { logMessage.toString() }

        // The key holds consent, so the flag is inverted: doNotSell true writes privacy.consent
        // false.
        mConsent.doNotSell?.let { doNotSell ->
            metaData.run {
                set("privacy.consent", !doNotSell)
                commit()
            }
        }

        // Each key is committed right after it is set, and a null flag leaves its key untouched.
        mConsent.isChildDirected?.let { isChildDirected ->
            metaData.run {
                set("user.nonbehavioral", isChildDirected)
                commit()
            }
        }

        val params2 = when (val result = UnityInitParams.createFrom(params as? Map<String, String>)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        // If no params are stored, any game id passes. After an init with game id A, a call
        // carrying B returns ReInitialization even when the SDK reports ready.
        val areParamsEquals = singleInit.params?.let { it.gameId == params2.gameId } ?: true
        if (!areParamsEquals) {
            return error(AdapterLoadError.ReInitialization)
        }

        return success(UnityAds.isInitialized())
    }
}
