// Stand-in for Google's User Messaging Platform (not served): hands out the app's consent information holder.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {
    private val information = object : ConsentInformation {}

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information
}
