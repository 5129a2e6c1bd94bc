// Stand-in for the AppsFlyer SDK's mediation networks (see AppsFlyerLib.kt).
package com.appsflyer

enum class MediationNetwork { CUSTOM_MEDIATION }
