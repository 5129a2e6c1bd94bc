package cache

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI

/** Paywalls already loaded in this process, by paywall type; PaywallUi shows them without a new load. */
object PaywallCache {
    var defaultPaywall: AdaptyPaywall? = null
    var defaultProducts: List<AdaptyPaywallProduct>? = null
    var defaultViewConfig: AdaptyUI.LocalizedViewConfiguration? = null

    var specialPaywall: AdaptyPaywall? = null
    var specialProducts: List<AdaptyPaywallProduct>? = null
    var specialViewConfig: AdaptyUI.LocalizedViewConfiguration? = null
}
