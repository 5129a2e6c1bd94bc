/*
 * Holds the shared state of one banner ad for BannerAdListener2: its config, live data for view,
 * impression and click events, load and impression flags, and an analytics tracker. adState
 * reports whether a banner may be shown right now.
 */
package ads4

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.isOnline
import com.hm.admanagerx.isPremium
import results.ResultHelper

class BannerAdManager(context: Application) {

    companion object {
        /**
         * Kept in the companion, so a single value is shared by every BannerAdManager.
         */
        var bannerView: View? = null
    }

    val context: Context = context

    lateinit var adConfig: AdConfig
    lateinit var mAdConfigManager: AdConfigManager

    var impressionLiveData: MutableLiveData<Unit>? = null
    var bannerViewLiveData: MutableLiveData<ViewGroup?>? = null

    var bannerLoaded: Boolean = false
    var impressed: Boolean = false
    var clickLiveData: MutableLiveData<Unit>? = null
    /**
     * Created on first use from mAdConfigManager and adConfig, so both must be assigned before any
     * tracking call.
     */
    val analyticsTracker: AdAnalyticsTracker by lazy {
        AdAnalyticsTracker(mAdConfigManager.name, "banner", adConfig.screenName)
    }


    val adState: ResultHelper
        get() {
        // Recomputed on every read, and the first failing check wins; offline is reported even for
        // a premium user.
        return when {
            !context.isOnline() -> AdRequestDenial.USER_OFFLINE
            context.isPremium() -> AdRequestDenial.USER_PREMIUM
            !adConfig.isAdShow -> AdRequestDenial.ADS_DISABLED
            else -> AdRequestDenial.READY
        }
    }


}
