package com.drabenex.xmediator.core.domain.consent

/** The consent an adapter is handed when it is built: the app's flags and the user's economic area. */
data class ConsentConfiguration(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val economicArea: EconomicArea?,
    val isChildDirected: Boolean?,
)
