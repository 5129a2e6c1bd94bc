// Stand-in for Google Mobile Ads (not served): an ad request; no network fills it.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: android.os.Bundle): Builder = this
        fun build(): AdRequest = AdRequest()
    }
}
