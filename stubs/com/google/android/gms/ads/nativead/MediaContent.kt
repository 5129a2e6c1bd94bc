// Stand-in for Google Mobile Ads (not served): a native ad's media; no native ad is ever made.
package com.google.android.gms.ads.nativead

interface MediaContent {
    fun hasVideoContent(): Boolean
}
