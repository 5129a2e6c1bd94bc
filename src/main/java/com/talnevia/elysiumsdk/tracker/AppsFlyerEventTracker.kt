package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.util.Log

import com.appsflyer.AFAdRevenueData
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork

/**
 * Tracker de eventos para AppsFlyer.
 *
 * Permite inicializar, enviar eventos y registrar Ad Revenue sin que el llamador gestione estado.
 */
object AppsFlyerEventTracker {

    private const val TAG = "AppsFlyerEventTracker"

    /**
     * Set only after every step of init completes without throwing, so after a failed init
     * logAdRevenue and sendEvent keep dropping calls. Calls are dropped, not queued for later.
     */
    @Volatile
    var isInitialized: Boolean = false
        private set

    @Volatile
    private var appContext: android.content.Context? = null

    /**
     * Inicializa AppsFlyer con la configuración dada.
     *
     * @param context Contexto de aplicación.
     * @param devKey Dev Key de AppsFlyer.
     * @param isDebug Si true, habilita logs en consola (solo para debug).
     * @param customerUserId ID de usuario opcional.
     * @param conversionListener Listener opcional de callbacks de conversión.
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        devKey: String,
        isDebug: Boolean = false,
        customerUserId: String? = null,
        conversionListener: AppsFlyerConversionListener? = null,
    ) {
        // Any exception is logged and swallowed; the caller's only signal is isInitialized staying
        // false.
        try {
            // Stored before the library calls, so it stays set even if init later fails. logEvent
            // then passes the event on, and sendEvent drops it.
            appContext = context.applicationContext
            val lib = AppsFlyerLib.getInstance()

            // A false isDebug never turns logging off, so an earlier debug init stays verbose.
            if (isDebug) {
                lib.setDebugLog(true)
                lib.setLogLevel(AFLogger.LogLevel.VERBOSE)
            }

            lib.init(devKey, conversionListener, context.applicationContext)

            // Null or blank IDs are not sent, which leaves any ID set earlier in place.
            if (!customerUserId.isNullOrBlank()) {
                lib.setCustomerUserId(customerUserId)
            }

            lib.start(context)
            isInitialized = true

            Log.d("IntegrationSDK", "✅ AppsFlyer inicializado")
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "❌ Error inicializando AppsFlyer: ${e.message}", e)
        }
    }

    /**
     * Registra ingresos publicitarios (ad revenue) con AppsFlyer.
     */
    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null,
    ) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            val adRevenueData = AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount,
            )
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)
            Log.d(
                TAG,
                "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork",
            )
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }

    /**
     * Envía un evento a AppsFlyer (usando el contexto guardado en [init]).
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        // Checks only for a stored context; the isInitialized check is left to sendEvent.
        val ctx = appContext ?: run {
            Log.d(TAG, "AppsFlyer no inicializado (sin appContext), evento omitido: $eventName")
            return
        }
        sendEvent(ctx, eventName, params)
    }

    /**
     * Envía un evento a AppsFlyer con contexto explícito (p. ej. Activity).
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(context: Context, eventName: String, params: Map<String, Any>? = null) {
        if (!isInitialized) {
            Log.d(TAG, "AppsFlyer no inicializado, evento omitido: $eventName")
            return
        }
        try {
            // The library always gets the application context, even when the caller passes an
            // Activity.
            AppsFlyerLib.getInstance().logEvent(context.applicationContext, eventName, params)
            Log.d(TAG, "✅ Evento enviado a AppsFlyer: $eventName -> $params")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error enviando evento '$eventName': ${e.message}", e)
        }
    }
}
