// Stand-in for Google Mobile Ads (not served): the SDK's entry point. Its start completes at once (no adapters), it holds
// the request settings, and there is no ad inspector, so that closes at once with an error.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    private var requestConfiguration = RequestConfiguration.Builder().build()
    private var initializationStatus: InitializationStatus? = null

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        val status = object : InitializationStatus {
            override val adapterStatusMap: Map<String, AdapterStatus> = emptyMap()
        }
        initializationStatus = status
        listener.onInitializationComplete(status)
    }

    @JvmStatic
    fun getInitializationStatus(): InitializationStatus? = initializationStatus

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun disableMediationAdapterInitialization(context: Context) {}

    @JvmStatic
    fun setAppMuted(muted: Boolean) {}

    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        listener.onAdInspectorClosed(AdInspectorError(0, "Ad inspector is not available", "com.google.android.gms.ads"))
    }
}
