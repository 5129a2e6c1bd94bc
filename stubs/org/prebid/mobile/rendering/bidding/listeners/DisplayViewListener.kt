// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.bidding.listeners

import org.prebid.mobile.api.exceptions.AdException

interface DisplayViewListener {
    fun onAdLoaded()
    fun onAdDisplayed()
    fun onAdFailed(exception: AdException)
    fun onAdClicked()
    fun onAdClosed()
}
