package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category
import com.iabtcf.decoder.TCString
import com.iabtcf.exceptions.ByteParseException
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class TcfConsentHolder {
    var tcfData: TCString? = null

    /**
     * Null when no data is set, when it has no purposes, or after a decoding failure is logged; negative positions
     * give false.
     */
    fun isPurposeConsented(purposePosition: Int): Boolean? {
        return try {
            tcfData?.purposesConsent?.let { purposesConsent ->
                if (purposePosition < 0) return@let false
                purposesConsent.contains(purposePosition)
            }
        } catch (e: ByteParseException) {
            XMediatorLogger.error(Category.consent) { "Error while decoding purpose consent\n${e.message}" }
            null
        }
    }
}
