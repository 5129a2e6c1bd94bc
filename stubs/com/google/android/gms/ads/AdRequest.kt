// Stand-in for Google Mobile Ads (not served): an ad request; no network fills it.
package com.google.android.gms.ads

import android.os.Bundle

open class AdRequest protected constructor() {
    open class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle): Builder = this
        fun addCustomTargeting(key: String, value: String): Builder = this
        fun addCustomTargeting(key: String, values: List<String>): Builder = this
        fun setRequestAgent(agent: String): Builder = this
        fun setAdString(adString: String): Builder = this
        open fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
