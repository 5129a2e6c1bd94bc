/*
 * Connects Ogury to the mediation layer. initialize parses init params, applies consent and
 * suspends until Ogury reports start. isInitialized compares the requested asset key with the one
 * recorded by the start listener. The adapter factories apply consent, parse load params and wrap
 * them in interstitial or rewarded adapters. The shared SingleInit is the only state:
 * OguryInitStartListener writes it on a successful start and isInitialized reads it.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ogury.utils.loggerTag
import com.ogury.sdk.Ogury
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorOguryMediationNetwork: MediationNetwork {

    /**
     * Holds the params of the successful start and stays null until Ogury has called onStarted.
     */
    internal val singleInit = SingleInit()

    override suspend fun initialize(map: Map<String, Any?>, context: Context, listener: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
        // The cast is unchecked because of type erasure, so the values are not checked to be
        // strings here. A null result falls back to an empty map before parsing. A parse error
        // returns at once, without touching consent or the SDK.
        val params = when (val either = OguryInitParams.createFrom(map as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        // Consent is applied before Ogury.start is called, so the privacy values are already set
        // when the start request is made.
        applyConsent(context, Consent.createFrom(map))

        // Suspends until OguryInitStartListener resumes the continuation from onStarted or
        // onFailed.
        return wrapCallback(coroutineContext) { continuation ->
            val onStartListener = OguryInitStartListener(
                continuation,
                this@XMediatorOguryMediationNetwork,
                params
            )

            Ogury.start(context, params.assetKey, onStartListener)
        }
    }

    override suspend fun isInitialized(map: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Unlike initialize, this has no empty-map fallback, so the parse step receives null
        // whenever the cast yields null.
        val params = when (val either = OguryInitParams.createFrom(map as? Map<String, String>)) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }
        val initParams = singleInit.initParams
        // A start with a different key is reported as ReInitialization. For example, if Ogury
        // started with key A and the request carries key B, the result is an error, not false.
        // With no earlier start, or with a matching key, this check passes.
        if (initParams != null && initParams.assetKey != params.assetKey) {
            XMediatorLogger.warning(Category.loggerTag) { "Cannot initialize ogury again, it was already initialized with assetKey ${initParams.assetKey}" }
            return error(AdapterLoadError.ReInitialization)
        }
        // True only after a successful start, and false while initParams is still null.
        return success(singleInit.initParams != null)
    }

    override suspend fun createInterstitialAdapter(
        map: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Consent is applied before the load params are parsed, so it takes effect even when
        // parsing fails.
        applyConsent(application, Consent.createFrom(map))

        val params = when (val either = OguryLoadParams.createFrom(map as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        return success(OguryInterstitialAdapter(params, application))
    }

    override suspend fun createRewardedAdapter(
        map: Map<String, Any?>,
        application: Application,
        listener: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        applyConsent(application, Consent.createFrom(map))
        val params = when (val either = OguryLoadParams.createFrom(map as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> return error(either.error)
            is Either.Success -> either.value
        }

        return success(OguryRewardedAdapter(params, application))
    }

    /**
     * Both opt-out keys get the same doNotSell value. When doNotSell is null neither key is
     * written, but child privacy is still applied.
     */
    private fun applyConsent(context: Context, consent: Consent) {
        consent.doNotSell?.let {
            Ogury.setPrivacyData(context, "us_optout", it)
            Ogury.setPrivacyData(context, "us_optout_partner", it)
        }
        // 0: not set, 1: not child directed, 2: child directed
        Ogury.applyChildPrivacy(when (consent.isChildDirected) {
            // A null flag still makes the call with 0 rather than skipping it.
            null -> 0
            true -> 2
            false -> 1
        })
    }
}
