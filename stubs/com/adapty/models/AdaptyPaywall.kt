// Stand-in for Adapty's paywall model (not served).
package com.adapty.models

class AdaptyPaywall(val name: String, val placement: AdaptyPlacement, val variationId: String)

class AdaptyPlacement(val id: String)
