/*
 * Callback pair for a Facebook NativeAd: receives the ad once loaded, or an Int on error.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import com.facebook.ads.NativeAd

interface FaceBookAdsListners {
    fun onAdsLoaded(facebook: NativeAd)
    fun onAdsError(i: Int)
}
