// Stand-in for Moloco SDK (not served): the privacy members the mediation adapter calls.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    class PrivacySettings(val isUserConsent: Boolean?, val isAgeRestrictedUser: Boolean?, val isDoNotSell: Boolean?)

    @JvmStatic
    fun setPrivacy(privacySettings: PrivacySettings) {}
}
