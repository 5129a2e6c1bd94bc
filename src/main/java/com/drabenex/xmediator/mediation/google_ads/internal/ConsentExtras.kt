package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Writes the user's consent into the AdMob network extras of a request: "npa" = "1" (no
 * personalized ads) when the user gave no consent, "rdp" = 1 (restricted data processing) when
 * the user opted out of sale. Unknown values write nothing.
 */
internal object ConsentExtras {
    fun putConsent(bundle: Bundle, consent: Consent, activityRef: WeakReference<out Activity?>) {
        if (consent.hasUserConsent == false) bundle.putString("npa", "1")
        if (consent.doNotSell == true) bundle.putInt("rdp", 1)
    }
}
