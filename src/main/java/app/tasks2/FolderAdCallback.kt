/*
 * Acts as a one-argument callback for VideoFolderFragment whose branch is chosen by type. Type 0
 * hands a loaded NativeAd to the fragment's adapter, and any other type stores an Int view mode
 * and restyles the adapter's ad button.
 */
package app.tasks2

import com.google.android.gms.ads.nativead.NativeAd
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFolderFragment

class FolderAdCallback(
    val fragment: VideoFolderFragment,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (type) {
            0 -> {
                // A null input is ignored, while a non-null input that is not a NativeAd throws
                // ClassCastException.
                val nativeAd = input as NativeAd?
                if (nativeAd != null) {
                    fragment.adapter.apply {
                        setNativeAdForList(nativeAd)
                        notifyAdsWhenLoaded()
                    }
                }
            }
            else -> {
                val mode = input as Int
                fragment.viewMode = mode
                fragment.adapter.updateAdActionButtonWithThemeChange(mode)
            }
        }
    }
}
