// Stand-in for Google's User Messaging Platform (not served): see UserMessagingPlatform.kt.
package com.google.android.ump

import android.content.Context

class ConsentRequestParameters private constructor(
    val isTagForUnderAgeOfConsent: Boolean,
    val consentDebugSettings: ConsentDebugSettings?,
) {
    class Builder {
        private var underAge = false
        private var debugSettings: ConsentDebugSettings? = null

        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }
        fun setConsentDebugSettings(settings: ConsentDebugSettings?) = apply { debugSettings = settings }
        fun build() = ConsentRequestParameters(underAge, debugSettings)
    }
}

class ConsentDebugSettings private constructor(val debugGeography: Int, val isForceTesting: Boolean) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
        const val DEBUG_GEOGRAPHY_OTHER = 2
        const val DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3
    }

    /**
     * The context is neither kept nor read in this stub, whereas the UMP builder uses it for its
     * test-device checks.
     */
    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private var forceTesting = false

        fun setDebugGeography(geography: Int) = apply { this.geography = geography }
        fun setForceTesting(forceTesting: Boolean) = apply { this.forceTesting = forceTesting }
        fun build() = ConsentDebugSettings(geography, forceTesting)
    }
}
