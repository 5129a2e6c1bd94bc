/*
 * Parses an adapter instance's raw params into the typed values it loads with. The parse fails
 * only when placement_id is missing or is not a String. Boolean flags are read from their string
 * form, case-insensitively: a Boolean true or the text "True" turns a flag on, while "yes" or a
 * missing key leaves it false. Consent comes from the init params parsed from the same map.
 * Several fields are always null or false on this path, and the extra getters give other names to
 * the placement, consent and flag values.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/** The networks build the load params under this name. */
internal typealias AdErrorContext = AdLoadParams

/** The consent the load params carry is the init params' Consent. */
internal typealias ConsentInfo = Consent

/**
 * What one adapter loads with, parsed from the instance's params: the ad unit, the consent, the
 * request agent and the instance's names for the log lines.
 */
internal data class AdLoadParams(
    val placement: String,
    val testMode: Boolean,
    val instanceId: String?,
    val networkName: String?,
    val adInstancePartnerName: String?,
    val bidResponse: String?,
    val targeting: Map<String, Any?>?,
    val customTargeting: Map<String, Any?>?,
    val placementRequestId: String?,
    val consent: Consent,
    val requestAgent: String,
    val blockDescendantFocus: Boolean,
    val customKeyValues: Map<String, String>?,
    val isBidding: Boolean,
    val stringifyValues: Boolean,
    val preferActivity: Boolean,
    val shouldNotifyImpressionData: Boolean,
    val isImpressionSuppressed: Boolean,
    val shouldReportEcpm: Boolean,
    val isEcpmReportRequired: Boolean,
    val extras: Map<String, Any?>?,
    val adString: String?,
    val adStringUrl: String?,
) {
    /**
     * identifier, adUnitId and placementId all return the same placement id.
     */
    val identifier: String get() = placement
    val adUnitId: String get() = placement
    val placementId: String get() = placement
    val consentInfo: Consent get() = consent
    /**
     * Both getters read network_impression_on_paid_event. When it is true, the banner's paid event
     * reports the network impression.
     */
    val skipNetworkImpression: Boolean get() = shouldNotifyImpressionData
    val impressionInfo: Boolean get() = shouldNotifyImpressionData
    val reportEcpm: Boolean get() = shouldReportEcpm

    /**
     * Picks the context to load with by passing these params to resolveContext.
     */
    fun resolveAdContext(activityRef: WeakReference<Activity>, applicationContext: Application): Context =
        resolveContext(this, activityRef, applicationContext)

    companion object {
        /** Without a placement id the params are an InvalidConfiguration. */
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, AdLoadParams> {
            // A value that is not a String fails here too. For example, {"placement_id": 123}
            // gives InvalidConfiguration, because the number is not converted.
            val placement = params["placement_id"] as? String ?: return AdapterLoadError.InvalidConfiguration.error()
            // The same map is parsed again as init params, only to take its consent.
            val init = GoogleInitParams.fromParams(params)
            // The Map casts check only that the value is a Map, not its key or value types. A
            // targeting value that is not a Map becomes null, and requestAgent falls back to
            // "XMediator" when mediation_name is missing or not a String.
            @Suppress("UNCHECKED_CAST")
            return AdLoadParams(
                placement = placement,
                testMode = params["test"]?.toString()?.toBoolean() ?: false,
                instanceId = params["ad_instance_iid"]?.toString(),
                networkName = params["network_name"] as? String,
                adInstancePartnerName = params["ad_instance_partner_name"] as? String,
                requestAgent = params["mediation_name"] as? String ?: "XMediator",
                bidResponse = params["bid_response"] as? String,
                targeting = params["targeting"] as? Map<String, Any?>,
                customTargeting = params["custom_targeting"] as? Map<String, Any?>,
                placementRequestId = null,
                consent = init.consent,
                blockDescendantFocus = params["block_descendants_focusability"]?.toString()?.toBoolean() ?: false,
                customKeyValues = null,
                isBidding = false,
                stringifyValues = false,
                preferActivity = params["prefer_activity_context"]?.toString()?.toBoolean() ?: false,
                shouldNotifyImpressionData = params["network_impression_on_paid_event"]?.toString()?.toBoolean() ?: false,
                isImpressionSuppressed = false,
                shouldReportEcpm = false,
                isEcpmReportRequired = false,
                extras = null,
                adString = null,
                adStringUrl = null,
            ).success()
        }
    }
}
