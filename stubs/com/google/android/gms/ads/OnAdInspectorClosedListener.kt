// Stand-in for Google Mobile Ads (not served): told when the ad inspector closes, with its error if it failed.
package com.google.android.gms.ads

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}

class AdInspectorError(val code: Int, val message: String, val domain: String)
