/*
 * Contract for large native ad slots: reports a loaded NativeAd, a click or a failure at a list
 * position.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder

import com.google.android.gms.ads.nativead.NativeAd

interface LargeListAdsCallBack {
    fun onNewAdLargeLoaded(nativeAd: NativeAd, position: Int)
    fun onAdLargeClicked(position: Int)
    fun onAdLargeFailed(position: Int)
}
