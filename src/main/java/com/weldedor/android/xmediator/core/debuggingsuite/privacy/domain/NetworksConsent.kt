package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

/**
 * The app's networks grouped by the consent the CMP stored for their vendor ids; NotAvailable
 * until the debugging suite knows the networks.
 */
sealed interface NetworksConsent {
    data object NotAvailable : NetworksConsent

    data class Success(
        val unavailableNetworks: List<NetworkConsent>,
        val tcfNotGrantedNetworks: List<NetworkConsent>,
        val acNotGrantedNetworks: List<NetworkConsent>,
        val tcfGrantedNetworks: List<NetworkConsent>,
        val acGrantedNetworks: List<NetworkConsent>,
    ) : NetworksConsent
}
