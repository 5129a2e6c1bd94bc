// Stand-in for Chartboost SDK (not served): the privacy models the mediation adapter builds.
package com.chartboost.sdk.privacy.model

abstract class DataUseConsent

class GDPR(val consent: GDPR_CONSENT) : DataUseConsent() {
    enum class GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }
}

class CCPA(val consent: CCPA_CONSENT) : DataUseConsent() {
    enum class CCPA_CONSENT { OPT_OUT_SALE, OPT_IN_SALE }
}

class COPPA(val isChildDirected: Boolean) : DataUseConsent()
