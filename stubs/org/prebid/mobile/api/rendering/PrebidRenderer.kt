// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.api.rendering

/** The SDK's own plugin renderer. */
class PrebidRenderer
