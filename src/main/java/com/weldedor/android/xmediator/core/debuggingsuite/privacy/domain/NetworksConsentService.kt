/*
 * Turns the initialization status flow into consent groups, recomputed on each emitted status.
 * Only the Succeeded status triggers classification. Partners come from X3MNetworkRepository, and
 * their names and vendor ids come from NetworkRepository. Consent answers are asked of ConsentPort
 * at that moment, so a consent change appears only when the status emits again.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.consent.domain.ConsentPort
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * For each network the SDK's init answer named: a network without vendor ids is unsupported; one
 * with a TCF vendor id is granted or not by the TC string, one with only an AC vendor id by the AC
 * string.
 */
class NetworksConsentService internal constructor(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val x3mNetworkRepository: X3MNetworkRepository,
    private val networkRepository: NetworkRepository,
    private val consentResolver: ConsentPort,
) {
    fun getNetworksStatus(): Flow<NetworksConsent> =
        debuggingSuiteRepository.initializationStatus.map { status ->
            if (status != InitializationStatus.Succeeded) {
                // Every other status, SdkSucceeded included, gives NotAvailable.
                NetworksConsent.NotAvailable
            } else {
                classify()
            }
        }

    private fun classify(): NetworksConsent.Success {
        val unavailable = mutableListOf<NetworkConsent>()
        val tcfNotGranted = mutableListOf<NetworkConsent>()
        val acNotGranted = mutableListOf<NetworkConsent>()
        val tcfGranted = mutableListOf<NetworkConsent>()
        val acGranted = mutableListOf<NetworkConsent>()
        // Each group keeps the partners' order.
        x3mNetworkRepository.partners.forEach { partner ->
            val network = networkRepository.findById(partner.id)
            // A partner missing from the network list keeps its own name but has no vendor ids, so
            // it lands in unavailable.
            val name = network?.name ?: partner.name
            val tcfVendorId = network?.tcfVendorId
            val acVendorId = network?.acVendorId
            when {
                // A TCF vendor id wins when both ids exist, and the AC id is then ignored.
                tcfVendorId != null -> {
                    val consent = NetworkConsent(partner.id, tcfVendorId, name)
                    // Only a true answer counts as granted; false or null puts the network in
                    // tcfNotGranted.
                    if (consentResolver.hasTcConsent(tcfVendorId) == true) tcfGranted += consent else tcfNotGranted += consent
                }
                acVendorId != null -> {
                    val consent = NetworkConsent(partner.id, acVendorId, name)
                    // As with TCF, a false or null answer means not granted.
                    if (consentResolver.hasAcConsent(acVendorId) == true) acGranted += consent else acNotGranted += consent
                }
                else -> unavailable += NetworkConsent(partner.id, null, name)
            }
        }
        // Arguments are given in the order of Success's parameters, which are all of the same
        // type, so swapping two would still compile.
        return NetworksConsent.Success(unavailable, tcfNotGranted, acNotGranted, tcfGranted, acGranted)
    }
}
