// Stand-in for Adapty's AdaptyProfile (not served): the user's subscriptions, access levels and other purchases.
package com.adapty.models

class AdaptyProfile(
    val subscriptions: Map<String, Subscription>,
    val accessLevels: Map<String, AccessLevel>,
    val nonSubscriptions: Map<String, List<NonSubscription>>,
) {
    class Subscription(val isActive: Boolean)
    class AccessLevel(val isActive: Boolean)
    class NonSubscription(val purchaseId: String)
}
