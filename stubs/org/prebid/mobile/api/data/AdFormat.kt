// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.api.data

enum class AdFormat { BANNER, INTERSTITIAL, NATIVE, VAST }

enum class InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }
