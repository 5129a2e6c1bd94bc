@file:JvmName("ConsentMap")

package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Adds the consent properties that are set: user consent, do not sell flag, child directed flag
 * and economic area. Null values are left out, so a missing key means unknown.
 */
fun MutableMap<String, in Any>.putConsentProperties(snapshot: CmpEnrichedConsent) {
    snapshot.consentInformation.hasUserConsent?.let { put("com_drabenex_xmediator_has_user_consent", it) }
    snapshot.consentInformation.doNotSell?.let { put("com_drabenex_xmediator_do_not_sell", it) }
    // This key uses a different prefix from the other three, so readers must use it as written.
    snapshot.consentInformation.isChildDirected?.let { put("com_weldedor_xmediator_is_child_directed", it) }
    snapshot.economicArea?.let { put("com_drabenex_xmediator_economic_area", it) }
}

/** Every toggle whose name starts with "adapter_" is passed to the adapter as enabled. */
fun MutableMap<String, in Boolean>.putAdapterToggles() {
    XMediatorToggles.all
        .filter { it.startsWith("adapter_") }
        .forEach { put(it, true) }
}
