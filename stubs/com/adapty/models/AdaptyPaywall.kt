// Stand-in for Adapty's AdaptyPaywall (not served): a paywall of a placement.
package com.adapty.models

class AdaptyPaywall(val name: String, val placement: AdaptyPlacement, val variationId: String) {
    val placementId: String get() = placement.id
}

class AdaptyPlacement(val id: String)
