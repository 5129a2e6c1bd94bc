package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.ToggledConsentResolver
import com.drabenex.xmediator.core.di.ServiceLocator

/**
 * Read only object containing getters for some extra information regarding consent strings.
 */
object ConsentUtils {

    /**
     * Resolved once, when the object is first used. The cast throws ClassCastException if the
     * locator provides any other resolver type. The string getters still read storage on every
     * access.
     */
    private val consent =
        ServiceLocator.toggledConsentResolver.value as ToggledConsentResolver

    /**
     * Getter for IAB TCF Purpose Consent String.
     * @return value of the tc_string stored or null if not present.
     */
    @JvmStatic
    val tcString: String?
        get() = consent.getTcString()

    /**
     * Getter for the AC string.
     * @return value of the AC string stored or null if not present.
     */
    @JvmStatic
    val acString: String?
        get() = consent.getAcString()

    /**
     * Getter for IAB USPrivacy String.
     * @return value of the IAB USPrivacy String or null if not present.
     */
    @JvmStatic
    val usPrivacyString: String?
        get() = consent.getUspString()

    /**
     * Getter for GDPR Applies data.
     */
    @JvmStatic
    val gdprApplies: Int
        get() = consent.getGdprApplies()

    /**
     * Verifies if a specific vendor has Tc Consent.
     * @param vendorId is the id of the vendor to be verified.
     * @return true if vendor has consent, false if vendor hasn't consent, null if unknown.
     */
    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? {
        // Null means unknown and must not be treated as false.
        return consent.hasTcConsent(vendorId)
    }

    /**
     * Verifies if a specific vendor has Ac Consent.
     * @param vendorId is the id of the vendor to be verified.
     * @return true if vendor has consent, false if vendor hasn't consent, null if unknown.
     */
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? {
        // Same three-way result as hasTcConsent. Null means unknown.
        return consent.hasAcConsent(vendorId)
    }
}
