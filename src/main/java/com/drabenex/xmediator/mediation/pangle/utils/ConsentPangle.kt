/*
 * Pushes consent to the Pangle SDK and logs the stored vendor consent under two logger categories.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.Consent
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal object ConsentPangle {

    fun logVendorConsent() {
        var logExt = "Setting setHasUserConsent of vendorId:"

        // With no vendor id recorded yet, the message ends at the colon.
        Consent.acVendorId?.let {
            logExt += " $it"
            logExt += " with value: ${ConsentUtils.hasAcConsent(it)}"
        }

        XMediatorLogger.debug(Category.loggerCategory) {
            logExt
        }
        XMediatorLogger.debug(Category.consentLoggerCategory) {
            logExt
        }
    }

    fun applyConsent(consent: Consent) {
        if (consent.doNotSell == null) return

        // doNotSell false gives 1 and true gives 0; null returns early, so the SDK setting is left
        // unchanged.
        PAGConfig.setPAConsent(if(consent.doNotSell == false) 1 else 0)
    }
}
