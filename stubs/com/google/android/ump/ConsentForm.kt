// Stand-in for Google's User Messaging Platform (not served): see UserMessagingPlatform.kt.
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
