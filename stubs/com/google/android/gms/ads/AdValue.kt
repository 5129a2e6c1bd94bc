// Stand-in for Google Mobile Ads (not served): the value of a paid event.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
