// Stand-in for Google Mobile Ads (not served): told when an ad earned money.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
