// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.configuration

import org.prebid.mobile.api.data.AdFormat

class AdUnitConfiguration {
    /** Test ads. */
    @JvmField var a: Boolean = false
    @JvmField val n: MutableSet<AdFormat> = LinkedHashSet()
}
