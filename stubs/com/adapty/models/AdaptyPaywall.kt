// Stand-in for Adapty's AdaptyPaywall (not served): a paywall of a placement.
package com.adapty.models

class AdaptyPaywall(val placementId: String, val name: String?, val variationId: String)
