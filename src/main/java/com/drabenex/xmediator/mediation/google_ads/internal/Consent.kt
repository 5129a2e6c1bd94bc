/*
 * Holds the consent values passed to the adapter, each nullable; toString prints all five by name.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
    val reset: Boolean?
) {
    override fun toString() =
        "Consent(hasUserConsent=$hasUserConsent, doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea, reset=$reset)"
}
