/*
 * Sends analytics for paywall, onboarding, ad and app-lifecycle moments to several sinks. Singular
 * receives JSONObject attributes through sendEvent, and AppsFlyer receives null-filtered maps
 * through sendAppsFlyerEvent. Firebase Analytics and IntegrationSDK.logToAmplitude receive
 * Bundles, and IntegrationSDK.postEventPulse receives a map on a background coroutine through
 * sendPulseEvent. Each public track method builds a separate payload for each sink it reaches, and
 * some methods reach only one sink. The only held state is pulseScope, while checkAppUpdate keeps
 * a version string in SharedPreferences. logAdRevenue is the one method that checks readiness
 * first, returning early until AppsFlyerEventTracker.isInitialized is true.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.content.edit
import androidx.core.os.bundleOf

import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONObject

object TalneviaEventTracker {
    private const val TAG = "SingularEventTracker"
    /**
     * Event names passed to sendEvent; the two onboarding names are also reused as the Firebase,
     * logToAmplitude and pulse event names.
     */
    object EventNames {
        const val PAYWALL_VIEW = "sng_paywall_viewed"
        const val PAYWALL_PURCHASE = "paywall_purchase"
        const val PAYWALL_CTA = "paywall_CTA"
        const val PAYWALL_CLOSE = "sng_paywall_on_close"
        const val ONBOARDING_STEP = "sng_onboarding_first_completed"
        const val ONBOARDING_COMPLETE = "snf_onboarding_last_completed"
        const val APP_OPEN = "app_open"
        const val AD_IMPRESSION = "ad_impression"
    }

    /**
     * Keys for Singular JSON attributes; the onboarding methods also use them as Bundle keys. The
     * last two are the event names for ad impression success and failure.
     */
    object AttributeKeys {
        const val PAYWALL_NAME = "sng_att_paywall_name"
        const val VARIATION_ID = "sng_att_variation_id"
        const val PRODUCT_ID = "sng_att_product_id"
        const val ERROR_CODE = "sng_att_error_code"
        const val ERROR_MESSAGE = "sng_att_error_message"
        const val PAYWALL_ID = "sng_att_paywall_id"
        const val PLACEMENT = "sng_att_placement"
        const val PRICE = "sng_att_price"
        const val SUBSCRIPTION_PLAN = "sng_att_subscription_plan"
        const val SCREEN_NAME = "sng_att_screen_name"
        const val NEXT_SCREEN = "sng_att_next_screen"
        const val STEP = "sng_att_step"
        const val TOTAL_STEPS = "sng_att_total_steps"
        const val STATUS = "sng_att_status"
        const val SOURCE = "sng_att_source"
        const val CTA_TEXT = "sng_att_cta_text"
        const val CTA_POSITION = "sng_att_cta_position"
        const val ACTION = "sng_att_action"
        const val APP_VERSION = "sng_att_app_version"
        const val DEVICE_MODEL = "sng_att_device_model"
        const val OS_VERSION = "sng_att_os_version"
        const val CURRENCY = "sng_att_currency"
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION = "ad_impression"
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED = "ad_impression_failed"
    }

    //-------- AF Events
    object AfAttributeKeys {
        /**
         * The first six entries are AppsFlyer event names; the rest are parameter keys for the
         * maps built by the AppsFlyer-facing calls.
         */
        const val PAYWALL_VIEW = "af_paywall_view"
        const val PAYWALL_CLOSE = "af_paywall_close"
        const val ONBOARDING_START = "af_onboarding_start"
        const val ONBOARDING_COMPLETE_AF = "af_onboarding_complete"
        const val TRIAL_CTA_CLICK = "af_trial_cta_click"
        const val CONSENT_GAINED  = "af_consent_gained"

        const val PAYWALL_NAME   = "af_att_paywall_name"
        const val VARIATION_ID   = "af_att_variation_id"
        const val PRODUCT_ID     = "af_att_product_id"
        const val SCREEN_NAME    = "af_att_screen_name"
        const val PAYWALL_ID     = "af_att_paywall_id"
        const val SCREEN        = "af_att_screen"
        const val PLACEMENT      = "af_att_placement"
        const val STEP           = "af_att_step"
        const val TOTAL_STEPS    = "af_att_total_steps"
        const val STATUS         = "af_att_status"
        const val NEXT_SCREEN    = "af_att_next_screen"
        const val SOURCE         = "af_att_source"
        const val HAS_TRIAL      = "af_att_has_trial"
        const val VARIANT        = "af_att_variant"

        const val CONSENT_TYPE   = "af_att_consent_type"
        const val CONSENT_SOURCE = "af_source"
    }
    //------- End AF Events

    private val pulseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Crear atributos
    fun createAttributes(vararg pairs: Pair<String, Any?>): JSONObject {
        // With org.json, put with a null value removes the key rather than storing it, so nullable
        // pairs are dropped. A key repeated later in pairs overwrites the earlier value, e.g. ("a"
        // to 1, "a" to 2) yields {"a":2}.
        val json = JSONObject()
        pairs.forEach { (key, value) ->
            json.put(key, value)
        }
        return json
    }
    //AF HELPER to return data to AF sdk
    private fun sendAppsFlyerEvent(eventName: String, params: Map<String, Any?>) {
        // Null values are filtered out first, so the !! cannot throw. For example, {"a" to 1, "b"
        // to null} reaches AppsFlyerEventTracker.logEvent as {"a" to 1}.
        val safeParams = params.filterValues { it != null }.mapValues { it.value!! }
        AppsFlyerEventTracker.logEvent(eventName, safeParams)
    }


    // Enviar evento a Singular
    private fun sendEvent(eventName: String, attributes: JSONObject) {
        // Any exception from the Singular call is logged and swallowed. A Singular failure
        // therefore does not stop the sink calls that follow sendEvent in the track methods.
        try {
            Singular.eventJSON(eventName, attributes)

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error sending event '$eventName': ${e.message}", e)
        }
    }
    /**
     * Copies every key of the Bundle into a new map using get, so an Int put with putInt stays an
     * Int and a Double stays a Double in the pulse payload.
     */
    private fun bundleToMap(bundle: Bundle): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        for (key in bundle.keySet()) {
            map[key] = bundle.get(key)  // Usar get(key) en lugar de getString para mantener tipos originales
        }
        return map
    }
    private fun sendPulseEvent(
        context: Context,
        eventName: String,
        params:  Bundle
    ){
        // The map is built on the caller's thread before launch, so the coroutine works from its
        // own map rather than from a Bundle the caller also hands to other sinks.
        val mapParams = bundleToMap(params)
        // Fire-and-forget on Dispatchers.IO: the caller does not wait, and the SupervisorJob keeps
        // one failed post from cancelling the scope or other posts. Passing applicationContext
        // keeps the coroutine from holding on to an Activity context.
        pulseScope.launch {
            IntegrationSDK.postEventPulse(
                context= context.applicationContext,
                bundleId = context.packageName,
                event = eventName,
                params = mapParams
            )
        }
    }

    /**
     * Uses plain snake_case keys, unlike the sng_ keys sent to Singular. Each call returns a fresh
     * Bundle, so the sinks in trackPaywallView never share one instance.
     */
    private fun createPaywallShowBundle(
        paywallName: String,
        variationId: String,
        screenName: String,
        source: String
    ): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("variation_id", variationId)
            putString("screen_name", screenName)
            putString("source", source)
        }
    }

    /**
     * Close-event counterpart of createPaywallShowBundle, with the same plain key style and a
     * fresh Bundle per call.
     */
    private fun createPaywallCloseBundle(
        paywallName: String,
        placement: String,
        source: String
    ): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("placement", placement)
            putString("source", source)
        }
    }

    /**
     * Reports one ad impression with revenue to Singular, logToAmplitude, Firebase, pulse and
     * AppsFlyerEventTracker, in that order. provider may be null; putString then stores a null
     * value under "provider".
     */
    fun trackAdImpression(
        context: Context,
        unitId: String,
        adFormat: String,
        placement: String,
        provider: String?, //this is for mediation name
        currency: String,
        amount: Double,
        network: String
    ) {

        // This single Bundle instance goes to logToAmplitude, Firebase and pulse; only pulse
        // copies it, into a map, before use. amount is stored as a Double, e.g. 0.0012 for an
        // impression worth that much in currency.
        val bundle = Bundle().apply {
            putString("ad_unit_id", unitId)
            putString("ad_format", adFormat)
            putString("placement", placement)
            putString("provider", provider) //name of provider
            putString("currency", currency)
            putDouble("amount", amount)
        }

        // provider is passed as the network name to SingularAdData even when it is null.
        Singular.adRevenue(SingularAdData(provider, currency, amount))
        //send to amplitude
        IntegrationSDK.logToAmplitude(bundle,AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION)
        //send to Firebase
        FirebaseAnalytics.getInstance(context).logEvent(
            AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION,
            bundle
        )
//        send to pulse
        sendPulseEvent(context,
            AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION,
            bundle
        )

        // AppsFlyer revenue here goes through AppsFlyerEventTracker.logAdRevenue, not through this
        // object's logAdRevenue and its initialization check.
        AppsFlyerEventTracker.logAdRevenue(provider, currency, amount)
        Log.d("EventFirebase","$adFormat, $amount")
    }

    fun trackAdImpressionFailed(
        context: Context,
        adType: String,
        error: String,
        activity: Context) {

        // Firebase and pulse receive ad_type and fail_reason under the
        // FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED event name.
        val bundle = Bundle().apply {
            putString("ad_type", adType)
            putString("fail_reason", error)
        }
        //send to amplitude
        IntegrationSDK.logToAmplitude(Bundle(),AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED)
        //send to Firebase
        FirebaseAnalytics.getInstance(context).logEvent(
            AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED,
            bundle
        )

        //        send to pulse
        sendPulseEvent(context,
            AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED,
            bundle
        )

        Log.d("EventFirebase",AttributeKeys.FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED)
    }
    // Trackear cierre del paywall
    fun eventPaywallClose(
        paywallId: String,
        placement: String,
        source: String,
    ) {
        // Reaches Singular only; trackPaywallClose calls this with a fixed source string.
        sendEvent(
            EventNames.PAYWALL_CLOSE,

            createAttributes(
                AttributeKeys.PAYWALL_ID to paywallId,
                AttributeKeys.PLACEMENT to placement,
                AttributeKeys.SOURCE to source
            )
        )
    }

    fun trackPaywallView(
        paywallName: String,
        variationId: String,
        screenName: String,
        source: String,
        context: Context
    ) {
        // Singular and AppsFlyer get the caller's screenName and source. The three Bundle-based
        // sinks get the literal screen name "paywall" and source "onboarding_complete" under the
        // event "paywall_view".
        val attributes = createAttributes(
            AttributeKeys.PAYWALL_NAME to paywallName,
            AttributeKeys.VARIATION_ID to variationId,
            AttributeKeys.SCREEN_NAME to screenName,
            AttributeKeys.SOURCE to source
        )
        IntegrationSDK.logToAmplitude(
            createPaywallShowBundle(paywallName, variationId, "paywall","onboarding_complete"), "paywall_view"
        )
        FirebaseAnalytics.getInstance(context).logEvent(
            "paywall_view", createPaywallShowBundle(paywallName, variationId, "paywall","onboarding_complete")
        )
        sendPulseEvent(context,
            "paywall_view",
            createPaywallShowBundle(paywallName, variationId, "paywall", "onboarding_complete")
        )
        // Runs after the Bundle sinks; because sendEvent catches its own errors, the AppsFlyer
        // call below still runs if Singular throws.
        sendEvent(EventNames.PAYWALL_VIEW, attributes)

        sendAppsFlyerEvent(
            AfAttributeKeys.PAYWALL_VIEW,
            mapOf(
                AfAttributeKeys.PAYWALL_NAME to paywallName,
                AfAttributeKeys.VARIATION_ID to variationId,
                AfAttributeKeys.SCREEN_NAME to screenName,
                AfAttributeKeys.SOURCE to source
            )
        )
    }

    // Trackear clics en el CTA de la paywall
    fun trackPaywallCta(
        screenName: String,
        ctaText: String,
        ctaPosition: String
    ) {
        // Singular only; no Bundle or AppsFlyer payload is built for CTA clicks.
        sendEvent(
            EventNames.PAYWALL_CTA,

            createAttributes(
                AttributeKeys.SCREEN_NAME to screenName,
                AttributeKeys.CTA_TEXT to ctaText,
                AttributeKeys.CTA_POSITION to ctaPosition
            )
        )
    }

    fun trackPaywallClose(
        name:String,
        placement: String,
        context: Context
    ) {
        // The name argument is sent as PAYWALL_ID to Singular, but as paywall_name in the Bundles
        // and as AfAttributeKeys.PAYWALL_NAME to AppsFlyer. All five sinks get the same fixed
        // source literal.
        eventPaywallClose(
           paywallId = name,
           placement = placement,
           source = "adapty_soft_paywall",
        )
        FirebaseAnalytics.getInstance(context).logEvent(
            "paywall_view_close", createPaywallCloseBundle(name,placement,"adapty_soft_paywall")
        )

        sendPulseEvent(context,
            "paywall_view_close",
            createPaywallCloseBundle(name, placement, "adapty_soft_paywall")
        )
        IntegrationSDK.logToAmplitude(
            createPaywallCloseBundle(name, placement, "adapty_soft_paywall"), "paywall_view_close"
        )
        sendAppsFlyerEvent(
            AfAttributeKeys.PAYWALL_CLOSE,
            mapOf(
                AfAttributeKeys.PAYWALL_NAME     to name,
                AfAttributeKeys.PLACEMENT   to placement,
                AfAttributeKeys.SOURCE           to "adapty_soft_paywall")
        )
    }

    fun trackShareEvent(context: Context,name:String, params:  Bundle){
        // Forwards the caller's Bundle and event name unchanged to logToAmplitude; no other sink
        // receives share events.
        IntegrationSDK.logToAmplitude(params, name)
    }

    fun trackOnboardingStart(screenName: String,
                             step: Int,
                             totalSteps: Int,
                             source: String,
                             context: Context) {

        // step and totalSteps are kept as Ints in the JSON, the Bundle (via putInt) and the
        // AppsFlyer map, so every sink sees numbers rather than strings.
        val attributes = createAttributes(
            AttributeKeys.SCREEN_NAME to screenName,
            AttributeKeys.STEP to step,
            AttributeKeys.TOTAL_STEPS to totalSteps,
            AttributeKeys.SOURCE to source
        )

        // The Bundle reuses the sng_ AttributeKeys, so Firebase, logToAmplitude and pulse see the
        // same key names as Singular.
        val bundle = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME,screenName)
            putInt(AttributeKeys.STEP,step)
            putInt(AttributeKeys.TOTAL_STEPS,totalSteps)
            putString(AttributeKeys.SOURCE,source)
        }
        sendEvent(
            EventNames.ONBOARDING_STEP,
            attributes
        )
        // AppsFlyer uses its own event name ONBOARDING_START and af_ keys, while the other sinks
        // use EventNames.ONBOARDING_STEP.
        sendAppsFlyerEvent(
            AfAttributeKeys.ONBOARDING_START,
            mapOf(
                AfAttributeKeys.SCREEN_NAME to screenName,
                AfAttributeKeys.STEP        to step,
                AfAttributeKeys.TOTAL_STEPS to totalSteps,
                AfAttributeKeys.SOURCE      to source
            )
        )
        IntegrationSDK.logToAmplitude(
            bundle, EventNames.ONBOARDING_STEP,
        )
        FirebaseAnalytics.getInstance(context).logEvent(
            EventNames.ONBOARDING_STEP, bundle
        )

        sendPulseEvent(context,
            EventNames.ONBOARDING_STEP,
            bundle
        )


    }

    fun trackOnboardingComplete(
        screenName: String,
        nextScreen: String,
        totalSteps: Int,
        status: String,
        context: Context
    ) {
        // Same fan-out as trackOnboardingStart: JSON for Singular, af_ map for AppsFlyer, and one
        // shared Bundle with sng_ keys for the other three sinks.
        val attributes = createAttributes(
            AttributeKeys.SCREEN_NAME to screenName,
            AttributeKeys.NEXT_SCREEN to nextScreen,
            AttributeKeys.TOTAL_STEPS to totalSteps,
            AttributeKeys.STATUS to status
        )
        val bundle = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME,screenName)
            putString(AttributeKeys.NEXT_SCREEN,nextScreen)
            putInt(AttributeKeys.TOTAL_STEPS,totalSteps)
            putString(AttributeKeys.STATUS,status)
        }
        sendEvent(
            EventNames.ONBOARDING_COMPLETE,
            attributes
        )

        sendAppsFlyerEvent(
            AfAttributeKeys.ONBOARDING_COMPLETE_AF,
            mapOf(
                AfAttributeKeys.SCREEN_NAME to screenName,
                AfAttributeKeys.NEXT_SCREEN to nextScreen,
                AfAttributeKeys.TOTAL_STEPS to totalSteps,
                AfAttributeKeys.STATUS      to status
            )
        )


        IntegrationSDK.logToAmplitude(
            bundle, EventNames.ONBOARDING_COMPLETE,
        )
        FirebaseAnalytics.getInstance(context).logEvent(
            EventNames.ONBOARDING_COMPLETE, bundle
        )
        sendPulseEvent(context,
            EventNames.ONBOARDING_COMPLETE,
            bundle
        )

    }

    fun trackAfTrialCtaClick(
        paywallId: String,
        productId: String,
        screen: String,
        hasTrial: Boolean,
        variant: String
    ) {
        // AppsFlyer only; hasTrial is passed as a Boolean value, not a string.
        sendAppsFlyerEvent(
            AfAttributeKeys.TRIAL_CTA_CLICK,
            mapOf(
                AfAttributeKeys.PAYWALL_ID to paywallId,
                AfAttributeKeys.PRODUCT_ID to productId,
                AfAttributeKeys.SCREEN     to screen,
                AfAttributeKeys.HAS_TRIAL  to hasTrial,
                AfAttributeKeys.VARIANT    to variant
            )
        )
    }

    fun trackAfConsentGained(consentType: String, screen: String, source: String) {
        // AppsFlyer only; the caller's source goes under CONSENT_SOURCE, whose key does not follow
        // the af_att_ pattern of the other parameters.
        sendAppsFlyerEvent(
            AfAttributeKeys.CONSENT_GAINED,
            mapOf(
                AfAttributeKeys.CONSENT_TYPE   to consentType,
                AfAttributeKeys.SCREEN         to screen,
                AfAttributeKeys.CONSENT_SOURCE to source
            )
        )
    }
    // Trackear evento de apertura de la aplicación
    fun trackAppOpen(screenName: String) {
        // Singular only. Device model and OS release are read from Build at call time.
        sendEvent(
            EventNames.APP_OPEN,
            createAttributes(
                AttributeKeys.SCREEN_NAME to screenName,
                AttributeKeys.APP_VERSION to "12.9.0",
                AttributeKeys.DEVICE_MODEL to Build.MODEL,
                AttributeKeys.OS_VERSION to Build.VERSION.RELEASE
            )
        )
    }
    fun checkAppUpdate(context: Context?) {

        // If context is null, every safe call below yields null: savedVersion is null and the edit
        // block is skipped, so nothing is stored or logged.
        val  sharedPreferences = context?.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val currentVersion = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName

        val savedVersion = sharedPreferences?.getString("last_version", null)

        // First call stores the current versionName without logging. If versionName is null,
        // putString with null removes the key, so the next call again takes this branch.
        if (savedVersion == null) {
            // Primera instalacion, guarda la versión actual
            sharedPreferences?.edit {
                putString("last_version", currentVersion)
            }
        } else if (savedVersion != currentVersion) {
            // la version ha cambiado "ACTUALIZACION DETECTADA"

            val bundle = bundleOf(
                "previous_version" to savedVersion,
                "new_version" to currentVersion,
                "update_timestamp" to System.currentTimeMillis()
            )

            // Only logToAmplitude receives the update event. It is logged before the new version
            // is written, so a call that runs before the write lands can log the same change
            // again.
            IntegrationSDK.logToAmplitude(bundle,"app_update_event")


            sharedPreferences?.edit {
                putString("last_version", currentVersion)
            }
        }
    }

    //ad revenue AF

    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        // Returns without reporting while AppsFlyer is not initialized, so revenue sent before
        // initialization is dropped, not queued.
        if (!AppsFlyerEventTracker.isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            // A null monetization network is reported as "Unknown". @JvmOverloads gives Java
            // callers overloads that omit mediation and additionalParameters, which then default
            // to CUSTOM_MEDIATION and null.
            val adRevenueData = AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount
            )
            // additionalParameters is passed as given, including null. Any exception from building
            // or logging the revenue data is logged and swallowed.
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)
            Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }



}
