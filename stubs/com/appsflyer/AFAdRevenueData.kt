// Stand-in for the AppsFlyer SDK's ad revenue data (see AppsFlyerLib.kt).
package com.appsflyer

class AFAdRevenueData(
    val monetizationNetwork: String,
    val mediationNetwork: MediationNetwork,
    val currencyIso4217Code: String,
    val revenue: Double,
)
