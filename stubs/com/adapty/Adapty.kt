// Stand-in for the Adapty SDK (not served): no backend; the profile it answers with has no paid access.
package com.adapty

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacement
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult

object Adapty {
    @JvmStatic
    var logLevel: AdaptyLogLevel = AdaptyLogLevel.NONE

    @JvmStatic
    var isActivated: Boolean = false
        private set

    @JvmStatic
    fun activate(context: Context, config: AdaptyConfig) {
        isActivated = true
    }

    @JvmStatic
    fun identify(customerUserId: String, callback: (AdaptyError?) -> Unit) {
        callback(null)
    }

    /** Every placement has a paywall with no products to buy. */
    @JvmStatic
    fun getPaywall(placementId: String, callback: (AdaptyResult<AdaptyPaywall>) -> Unit) {
        callback(AdaptyResult.Success(AdaptyPaywall(placementId, AdaptyPlacement(placementId), "stand-in")))
    }

    @JvmStatic
    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) {
        callback(AdaptyResult.Success(emptyList()))
    }

    /** The profile has no access levels: nothing is paid. */
    @JvmStatic
    fun getProfile(callback: (AdaptyResult<AdaptyProfile>) -> Unit) {
        callback(AdaptyResult.Success(AdaptyProfile(emptyMap())))
    }
}
