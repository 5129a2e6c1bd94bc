// Stand-in for the AppsFlyer SDK 6.15+ API (the registry serves only 6.13.0, which lacks ad revenue): no attribution backend; calls are accepted and dropped.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    fun setDebugLog(enabled: Boolean) {}

    fun setLogLevel(level: AFLogger.LogLevel) {}

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    fun setCustomerUserId(id: String?) {}

    fun start(context: Context) {}

    fun logEvent(context: Context, eventName: String, values: Map<String, Any>?) {}

    fun logAdRevenue(data: AFAdRevenueData, additionalParameters: Map<String, Any>?) {}

    companion object {
        private val shared = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = shared
    }
}
