package com.talnevia.elysiumsdk

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener

/**
 * Datos de integración necesarios para la inicialización del SDK.
 */
data class TalneviaIntegrationContext(
    val context: Context,
    val datadogEnv: String,
    val datadogVariant: String,
    val singularDebug: Boolean = false,
    val appsFlyerDebug: Boolean = false,
    val datadogSessionSampleDefault: Float = 5f,
    val onOneSignalSubscriptionIdReady: ((String) -> Unit)? = null,
    /** True si se debe ejecutar la configuración de Firebase. */
    val runFirebaseSetup: Boolean = false,
    /**
     * Fábrica del [AppsFlyerConversionListener] usado por AppsFlyer.
     */
    val conversionListenerFactory: (() -> AppsFlyerConversionListener)? = null,
)
