// Stand-in for the newer MAX SDK's MaxAdViewConfiguration (the served applovin-sdk 13.1.0 lacks it): the adaptive banner settings the adapter builds.
package com.applovin.mediation

class MaxAdViewConfiguration private constructor(val adaptiveType: AdaptiveType?, val adaptiveWidth: Int?) {
    enum class AdaptiveType { ANCHORED, INLINE }

    class Builder internal constructor() {
        private var adaptiveType: AdaptiveType? = null
        private var adaptiveWidth: Int? = null

        fun setAdaptiveType(type: AdaptiveType) = apply { adaptiveType = type }

        fun setAdaptiveWidth(width: Int) = apply { adaptiveWidth = width }

        fun build() = MaxAdViewConfiguration(adaptiveType, adaptiveWidth)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
