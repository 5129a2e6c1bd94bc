// Stand-in for Google's User Messaging Platform (not served): hands out the app's consent information holder. With no consent server, an update finds consent not required (ads may be requested), no form is shown, and the privacy options form is not required.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    private val information = object : ConsentInformation {
        private var updated = false

        override fun canRequestAds(): Boolean = updated

        override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
            get() = if (updated) ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
            else ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) {
            updated = true
            activity.runOnUiThread { onSuccess.onConsentInfoUpdateSuccess() }
        }

        override fun reset() {
            updated = false
        }
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    /** No form is required, so none shows: dismissed at once without an error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        activity.runOnUiThread { listener.onConsentFormDismissed(null) }
    }

    /** The privacy options form is not required, so showing it fails. */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        activity.runOnUiThread { listener.onConsentFormDismissed(FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required.")) }
    }
}
