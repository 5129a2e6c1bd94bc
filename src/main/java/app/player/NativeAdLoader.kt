/*
 * Handles native ad callbacks. Mode 0 shows the loaded ad in the container. Any other mode handles
 * a denied request: it hides the container only when no ad for the same config is already loaded,
 * so an ad already shown stays visible.
 */
package app.player

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

class NativeAdLoader(private val fragment: AudioPlayerFragment2, private val adConfig: AdConfigManager, private val adContainer: FrameLayout, private val mode: Int) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                Log.i(fragment.logTag, "loadNative: onAdLoaded")
                AdsManagerX.showNativeAd(adConfig, adContainer)
            }
            else -> {
                Log.i(fragment.logTag, "loadNative: CONVERSATION_NATIVE_NO_REFRESH_AD onAdRequestDenied")
                if (!AdsManagerX.isNativeAdLoaded(adConfig)) adContainer.visibility = View.GONE
            }
        }
    }
}
