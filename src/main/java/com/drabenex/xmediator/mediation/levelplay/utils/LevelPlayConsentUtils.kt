package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlay
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal object LevelPlayConsentUtils {

    /**
     * Holds the last consent value seen; it starts as null, so a first null result counts as
     * unchanged and is skipped.
     */
    private var lastConsent: Boolean? = null

    /**
     * Forgets the value last sent and sends the current one, so LevelPlay starts with the
     * consent in force.
     */
    fun prepareConsent() {
        lastConsent = null
        applyConsent()
    }

    /**
     * Passes the additional consent of the configured vendor to LevelPlay,
     * skipping it when the value has not changed since the last call.
     */
    fun applyConsent() {
        val vendorId = Consent.acVendorId ?: run {
            XMediatorLogger.debug(Category.loggerCategory) { "Cannot set user consent because xMediator cannot resolve the vendor Id" }
            return
        }

        val builder = StringBuilder("")

        val currentConsent = ConsentUtils.hasAcConsent(vendorId)
        // Only a change is forwarded, which avoids calling LevelPlay again with the same value.
        if (currentConsent == lastConsent) {
            builder.append("Skipping setHasUserConsent because it has not changed")
        } else {
            builder.append("Setting setHasUserConsent of vendorId: $vendorId")
            builder.append(" with value: $currentConsent")
            // Stored before the null check, so a change from true or false to null is recorded but
            // never sent to LevelPlay.
            lastConsent = currentConsent
            currentConsent?.let { LevelPlay.setConsent(currentConsent) }
        }

        XMediatorLogger.debug(Category.loggerCategory) { builder.toString() }
    }
}
