/*
 * Same load, click and failure callbacks, but the loaded ad is untyped.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.adHolder

interface ListAdsCallBack {
    fun onNewAdLoaded(nativeAd: Any, position: Int)
    fun onAdClicked(position: Int)
    fun onAdFailed(position: Int)
}
