/*
 * Native-ad callback for one placement and container. Modes 0 and 2 show the placement's native ad
 * in the container. Mode 1 and every other value set the container to GONE if that placement has
 * no loaded native ad.
 */
package app.ads2

import android.view.View
import android.widget.FrameLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

class NativeAdShowAction(
    val adRefresh: AdConfigManager,
    val adContainer: FrameLayout,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> AdsManagerX.showNativeAd(adRefresh, adContainer)
            1 -> if (!AdsManagerX.isNativeAdLoaded(adRefresh)) adContainer.visibility = View.GONE
            2 -> AdsManagerX.showNativeAd(adRefresh, adContainer)
            else -> if (!AdsManagerX.isNativeAdLoaded(adRefresh)) adContainer.visibility = View.GONE
        }
    }
}
