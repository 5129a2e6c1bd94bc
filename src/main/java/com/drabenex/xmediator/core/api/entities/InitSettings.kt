package com.drabenex.xmediator.core.api.entities

/**
 * Settings given to XMediatorAds.startWith.
 */
data class InitSettings @JvmOverloads constructor(
    val test: Boolean = false,
    val verbose: Boolean = false,
    val userProperties: UserProperties = UserProperties(),
    val consentInformation: ConsentInformation? = null,
    val clientVersion: String? = null,
)
