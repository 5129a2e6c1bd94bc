package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class TcfConsentHolder {
    var tcfData: la.b? = null

    /**
     * Null when no data is set, when a() gives null, or after logging ma.a_2; negative positions
     * give false.
     */
    fun isPurposeConsented(purposePosition: Int): Boolean? {
        return try {
            tcfData?.a()?.let { tcfData ->
                if (purposePosition < 0) return@let false
                (tcfData as na.c).b.get(purposePosition)
            }
        } catch (e: ma.a_2) {
            XMediatorLogger.error(Category.consent) { "Error while decoding purpose consent\n${e.message}" }
            null
        }
    }
}
