// Stand-in for Adapty's product model (not served).
package com.adapty.models

/**
 * Unlike Adapty's product, this one has no price or title.
 */
class AdaptyPaywallProduct(val vendorProductId: String, val subscriptionDetails: SubscriptionDetails?) {
    class SubscriptionDetails(val introductoryOfferPhases: List<AdaptyProductDiscountPhase>)
}

class AdaptyProductDiscountPhase(val paymentMode: PaymentMode) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT, UNKNOWN }
}
