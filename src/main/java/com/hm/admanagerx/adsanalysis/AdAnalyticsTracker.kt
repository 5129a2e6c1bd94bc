package com.hm.admanagerx.adsanalysis

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One placement's ad funnel (request, loaded, show, impression, click, show failure) as Firebase
 * Analytics events, each with the placement, format, screen and session count.
 */
class AdAnalyticsTracker(
    private val adName: String = "",
    private val adFormat: String = "",
    private val screenName: String = "",
    private val sessionCount: Long = 0L,
) {
    fun trackAdRequest() = track("ad_request")
    fun trackAdLoaded() = track("ad_loaded")
    fun trackAdShow() = track("ad_show")
    fun trackAdImpression() = track("ad_impression_tracked")
    fun trackAdClicked() = track("ad_clicked")
    fun trackAdShowFailed() = track("ad_show_failed")

    private fun track(event: String) {
        val params = Bundle().apply {
            putString("ad_name", adName)
            putString("ad_format", adFormat)
            putString("screen_name", screenName)
            putLong("session_count", sessionCount)
        }
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(event, params)
    }
}
