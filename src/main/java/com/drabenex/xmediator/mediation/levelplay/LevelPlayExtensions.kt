/*
 * Converts between IronSource/LevelPlay SDK types and mediator types. It derives eCPM from revenue
 * and builds impression info tagged with the reported sub network. It also maps banner sizes to
 * LevelPlay sizes and opens the LevelPlay test suite, or defers it when the toggle is off.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.AlertDialog
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.impression.LevelPlayImpressionData
import org.json.JSONException

/**
 * eCPM is revenue times 1000, so a revenue of 0.0025 gives 2.5.
 */
internal fun AdInfo.getEcpm(): Float = (revenue * 1000).toFloat()

internal fun LevelPlayAdInfo.getEcpm(): Float = (getRevenue() * 1000).toFloat()

@Throws(JSONException::class)
internal fun openIntegrationTestSuite(context: Context) {
    // With the toggle off, the suite is not launched now; a preference flag is stored and the user
    // is asked to reopen the app.
    if (LevelPlayToggles.enabled) {
        LevelPlay.launchTestSuite(context.applicationContext)
    } else {
        // apply() writes asynchronously, so the dialog below is shown without waiting for the
        // write.
        context.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE).edit().apply {
            putBoolean("x3m_integration_test_suite_flag", true)
            apply()
        }
        AlertDialog.Builder(context)
            .setTitle("LevelPlay Test Suite")
            .setMessage("You need to reopen the app to launch the Test Suite.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/**
 * A null revenue gives an eCPM of 0, and the sub network extra appears only when adNetwork is
 * non-null.
 */
internal fun LevelPlayImpressionData.toAdapterImpressionInfo(): AdapterImpressionInfo =
    AdapterImpressionInfo(
        ecpm = ((revenue?.toFloat() ?: 0.toFloat()) * 1000),
        extras = adNetwork?.let { mapOf("reported_sub_network" to it) } ?: emptyMap(),
    )

/**
 * Accepts a null receiver, which yields an eCPM of 0 and empty extras.
 */
internal fun AdInfo?.toAdapterImpressionInfo(): AdapterImpressionInfo {
    val adNetwork = this?.adNetwork
    val extras = mutableMapOf<String, Any>()
    if (adNetwork != null) {
        extras["reported_sub_network"] = adNetwork
    }
    return AdapterImpressionInfo(
        ecpm = this?.getEcpm() ?: 0.toFloat(),
        extras = extras,
    )
}

/**
 * A null value yields an empty map rather than an entry holding null.
 */
internal fun Float?.toExtrasMap(): Map<String, Any> = this?.let { mapOf("reported_ecpm" to it) } ?: emptyMap()

/**
 * Mrec, Tablet and Phone map to fixed sizes, Adaptive builds an adaptive size, and any other
 * BannerSize falls back to BANNER.
 */
internal fun BannerSize.toLevelPlayAdSize(context: Context): LevelPlayAdSize? {
    return when (this) {
        BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
        BannerSize.Tablet -> LevelPlayAdSize.LEADERBOARD
        BannerSize.Phone -> LevelPlayAdSize.BANNER
        is BannerSize.Adaptive -> {
            // When maxWidth is given it bounds the adaptive size; otherwise only the context is
            // passed.
            val width = maxWidth
            if (width != null) {
                LevelPlayAdSize.createAdaptiveAdSize(context, width)
            } else {
                LevelPlayAdSize.createAdaptiveAdSize(context)
            }
        }
        else -> LevelPlayAdSize.BANNER
    }
}

internal fun LevelPlayNativeAd.x3mDescription(): String =
    "title: $title, advertiser: $advertiser, body: $body, callToAction: $callToAction, icon: $icon }"
