package com.drabenex.xmediator.core.utils.logging

@JvmInline
value class Category(val marker: String) {
    val value: String
        get() = marker

    companion object {
        val Default: Category = Category("DEFAULT")
        internal val Prebid: Category = Category("PREBID")
        internal val Banner: Category = Category("BANNER")
        internal val Interstitial: Category = Category("INTERSTITIAL")
        internal val Rewarded: Category = Category("REWARDED")
        internal val AppOpen: Category = Category("APPOPEN")
        internal val Native: Category = Category("NATIVE")
    }
}
