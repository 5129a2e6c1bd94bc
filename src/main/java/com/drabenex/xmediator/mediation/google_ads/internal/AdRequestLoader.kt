/*
 * Builds a Google AdRequest from the load params and passes it to a callback. The first loadAd
 * runs four extension steps in order on one shared builder: request agent, AdMob network extras,
 * custom targeting, then the ad string and the build. The two overloads unwrap the Either result.
 * A success goes to onRequest. An error becomes a RequestFailed that either resumes a continuation
 * or fails the adapter's load.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.lang.ref.WeakReference

internal class AdRequestLoader(
    private val adStringService: AdFormatTag,
    private val loadParams: AdLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) {
    /**
     * Every configure step writes into this one builder, and configureRequest builds it at the
     * end.
     */
    private val adRequest = AdRequest.Builder()

    fun loadAd(onResult: (Either<HttpError, AdRequest>) -> Unit) {
        // Each step returns the params through apply, so the calls chain. configureRequest must
        // come last because it builds the request and reports it.
        loadParams
            .configureRequestAgent()
            .configureNetworkExtraParameters()
            .configureTargeting()
            .configureRequest(onResult)
    }

    /**
     * Builds the request as loadAd does and hands it to [onRequest]; when the ad string can't be
     * fetched, [continuation] ends the bid with that error instead.
     */
    fun <T> loadAd(continuation: SafeContinuation<Pair<T?, AdapterLoadError?>>, onRequest: (AdRequest) -> Unit) {
        // On failure the continuation resumes with a null value paired with the error, whose
        // description is the HttpError message.
        loadAd { result ->
            when (result) {
                is Either.Success -> onRequest(result.value)
                is Either.Error -> continuation.resume(null to AdapterLoadError.RequestFailed(errorDescription = result.error.message))
            }
        }
    }

    /**
     * Builds the request as loadAd does and hands it to [onRequest]; when the ad string can't be
     * fetched, the adapter's load fails with that error instead.
     */
    fun loadAd(adapter: Loadable, logger: AdLogger, onRequest: (AdRequest) -> Unit) {
        loadAd { result ->
            when (result) {
                is Either.Success -> onRequest(result.value)
                is Either.Error -> adapter.notifyLoadFailed(AdapterLoadError.RequestFailed(errorDescription = result.error.message), logger)
            }
        }
    }

    private fun AdLoadParams.configureRequestAgent() = apply {
        adRequest.setRequestAgent(requestAgent)
    }

    private fun AdLoadParams.configureNetworkExtraParameters() = apply {
        // All AdMob extras go into one bundle: consent, the placement request id when present, and
        // the custom key-values when present.
        Bundle().let { bundle ->
            ConsentExtras.putConsent(bundle, consent, activityWeakReference)
            placementRequestId?.let { bundle.putString("placement_req_id", it) }
            // When the map is non-null, the key-values are nested in their own bundle under one
            // key. An empty map still adds an empty nested bundle.
            customKeyValues?.let { keyValues ->
                Bundle().let { customBundle ->
                    keyValues.forEach { (key, value) -> customBundle.putString(key, value) }
                    bundle.putBundle("admob_custom_keyvals", customBundle)
                }
            }
            adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }
    }

    private fun AdLoadParams.configureTargeting() = apply {
        // For a Set, only its String elements are kept, and the key is skipped if none remain:
        // setOf("a", 1) adds ["a"], while setOf(1, 2) adds nothing. A String is added as is. Any
        // other value is added through toString only when stringifyValues is set, so 5 becomes
        // "5"; otherwise it is dropped.
        targeting?.forEach { (key, value) ->
            when {
                value is Set<*> ->
                    (value.filterIsInstance<String>())
                        .takeIf(Collection<*>::isNotEmpty)?.let { adRequest.addCustomTargeting(key, it) }

                value is String -> adRequest.addCustomTargeting(key, value)
                stringifyValues -> adRequest.addCustomTargeting(key, value.toString())
            }
        }
    }

    /**
     * Without a URL, onResult is called synchronously. With a URL, it is called later from the
     * fetch callback, and a fetch error passes through map unchanged, so no request is built.
     */
    private fun AdLoadParams.configureRequest(onResult: (Either<HttpError, AdRequest>) -> Unit) {
        // When an ad string URL is given, the ad string is fetched remotely instead of using the local one
        adStringUrl?.let { url ->
            adStringService.getAdString(url) { result ->
                onResult(result.map { adRequest.setAdString(it).build() })
            }
            // Returning here skips the local ad string and the direct onResult, so onResult runs
            // exactly once.
            return
        }
        // With neither a URL nor a local ad string, the request is built without one.
        adString?.let { adRequest.setAdString(it) }
        onResult(adRequest.build().success())
    }
}
