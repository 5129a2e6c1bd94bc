// Stand-in for Adapty UI's paywall insets (not served).
package com.adapty.ui

class AdaptyPaywallInsets private constructor(val top: Int, val bottom: Int) {
    companion object {
        @JvmStatic
        fun of(top: Int, bottom: Int): AdaptyPaywallInsets = AdaptyPaywallInsets(top, bottom)
    }
}
