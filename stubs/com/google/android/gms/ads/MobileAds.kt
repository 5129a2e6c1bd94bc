// Stand-in for Google Mobile Ads (not served): the ad inspector entry point; there is no inspector, so it closes at once with an error.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        listener.onAdInspectorClosed(AdInspectorError(0, "Ad inspector is not available", "com.google.android.gms.ads"))
    }
}
