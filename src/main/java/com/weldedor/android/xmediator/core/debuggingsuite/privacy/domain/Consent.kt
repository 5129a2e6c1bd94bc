/*
 * Snapshot of a device's consent signals, each nullable except consentInformation. notAvailable()
 * builds the empty snapshot.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

data class Consent(
    val gdprApplies: Int?,
    val tcString: String?,
    val acString: String?,
    val usPrivacyString: String?,
    val consentInformation: ConsentInformation,
    val cmpAutomationResult: CMPAutomationResult?,
) {
    companion object {
        /**
         * consentInformation cannot be null, so the empty snapshot holds one built from three
         * nulls instead.
         */
        fun notAvailable() = Consent(
            gdprApplies = null,
            tcString = null,
            acString = null,
            usPrivacyString = null,
            consentInformation = ConsentInformation(null, null, null),
            cmpAutomationResult = null
        )
    }
}
