/*
 * Hides the given layout when the refreshing audio native ad is not loaded at the moment the
 * callback runs. Both modes make the same check, so the mode value does not change what happens.
 */
package app.ads2

import android.widget.FrameLayout
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.ui.hideView

class NativeAdHideAction(
    val layout: FrameLayout,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                    layout.hideView()
                }
            }
            else -> {
                if (!AdsManagerX.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                    layout.hideView()
                }
            }
        }
    }
}
