package com.drabenex.xmediator.core.domain.waterfall.entities.request

/**
 * The ad formats: value is the server's name, longName the one in logs.
 */
enum class AdType(val value: String, val longName: String) {
    BANNER("banner", "Banner"),
    INTERSTITIAL("interstitial", "Interstitial"),
    REWARDED("rewarded", "Rewarded"),
    APP_OPEN("app_open", "AppOpen"),
    NATIVE("native", "Native");

    companion object {
        @JvmStatic
        fun parse(value: String): AdType? = entries.firstOrNull { it.value == value }

        @JvmStatic
        fun fromValue(value: String): AdType =
            parse(value) ?: throw IllegalArgumentException("Unknown ad type: $value")
    }
}
