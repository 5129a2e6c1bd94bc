/*
 * Packs an ad's revenue together with its network, format, unit and ids into a Bundle and logs it
 * as Firebase's standard ad impression event. The context comes from the default FirebaseApp, so
 * that app must be initialised before the first call.
 */
package musicplayer.hdvideoplayer.backgroundmusic

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends each paid ad impression to Firebase Analytics as ad_impression, value in USD. */
object AnalyticsEventLogger {
    fun logAdImpressionRevenue(
        adValue: Double,
        adapterName: String,
        adUnitId: String,
        adFormat: String,
        network: String,
        adsType: String,
        pubId: String,
        adSourceId: String,
    ) {
        val context = FirebaseApp.getInstance().applicationContext
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.AD_PLATFORM, adapterName)
            putString(FirebaseAnalytics.Param.AD_SOURCE, network)
            putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId)
            putString("ad_type", adsType)
            putString("pub_id", pubId)
            putString("ad_source_id", adSourceId)
            // adValue is sent as is and the currency is fixed to USD, so callers pass an amount
            // already in dollars, for example 0.0025.
            putDouble(FirebaseAnalytics.Param.VALUE, adValue)
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        }
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params)
    }
}
