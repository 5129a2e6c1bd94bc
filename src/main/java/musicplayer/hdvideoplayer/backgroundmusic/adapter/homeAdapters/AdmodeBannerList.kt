/*
 * Callback pair for a Facebook banner AdView: delivered once loaded, or an Int on error.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import com.facebook.ads.AdView

interface AdmodeBannerList {
    fun onAdsLoaded(facebook: AdView)
    fun onAdsError(i: Int)
}
