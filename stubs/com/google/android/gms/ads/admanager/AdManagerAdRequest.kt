// Stand-in for Google Mobile Ads (not served): an Ad Manager ad request; no network fills it.
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor() : AdRequest() {
    class Builder : AdRequest.Builder() {
        override fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
