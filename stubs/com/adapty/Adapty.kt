// Stand-in for the Adapty SDK (not served): no backend; the profile it answers with has no paid access, and a paywall has no products to buy.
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
import com.adapty.utils.ResultCallback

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

    /** The profile of a user with no purchase: no subscription, access level or other purchase. */
    @JvmStatic
    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        callback.onResult(AdaptyResult.Success(AdaptyProfile(emptyMap(), emptyMap(), emptyMap())))
    }

    /** Every placement has a paywall, with no products to buy. */
    @JvmStatic
    fun getPaywall(placementId: String, callback: ResultCallback<AdaptyPaywall>) {
        callback.onResult(AdaptyResult.Success(AdaptyPaywall(placementId, AdaptyPlacement(placementId), "stand-in")))
    }

    @JvmStatic
    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) {
        callback.onResult(AdaptyResult.Success(emptyList()))
    }
}
