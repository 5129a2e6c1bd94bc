/*
 * Extension functions that start native ad loads from any Context, one through the AdMob AdLoader
 * and one through the Facebook Audience Network SDK. The AdMob path returns the AdLoader it built,
 * and its ads arrive through the caller's listeners. The Facebook path returns nothing and reports
 * back only through the given FaceBookAdsListners callbacks.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.homeAdapters

import android.content.Context
import androidx.media3.extractor.mkv.GeneralUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart

/**
 * Builds an AdLoader with landscape media aspect ratio and the given AdChoices corner, then
 * requests numberOfAds ads at once. Loaded ads go to loadedListener one by one, and failures go to
 * adListener.
 */
fun Context.loadNativeAds(
    nativeAdId: String,
    numberOfAds: Int,
    loadedListener: NativeAd.OnNativeAdLoadedListener,
    adChoicesPlacement: Int = NativeAdOptions.ADCHOICES_TOP_RIGHT,
    adListener: AdListener
): AdLoader? {
    val nativeAdsLoader =
        AdLoader.Builder(
            this,
            nativeAdId!!
        ).withNativeAdOptions(
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(adChoicesPlacement)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .build()
        )
    val adLoader = nativeAdsLoader.forNativeAd(loadedListener)
        .withAdListener(adListener).build()
    // The extras bundle is built for every call, but it is attached to the request only in the
    // MINOR branch below.
    val extras = GeneralUtils.bundleOfString("npa", "1")
    // The comparison is an exact string match, so any other ageState value, including null, sends
    // a plain request with no network extras.
    if (KoinStart.ageState == "MINOR") {
        adLoader.loadAds(
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build(),
            numberOfAds
        )
    } else {
        adLoader.loadAds(
            AdRequest.Builder()
                .build(),
            numberOfAds
        )
    }

    // The loader is returned right after loadAds starts, so results arrive later through the
    // listeners and not through this value.
    return adLoader

}

/**
 * nativeAdId is a string resource id, resolved with getString into the placement id passed to the
 * Facebook NativeAd.
 */
fun Context.loadNativeFaceBookAds(nativeAdId: Int, loadedListener: FaceBookAdsListners) {
    val nativeAd = com.facebook.ads.NativeAd(
        this,
        this@loadNativeFaceBookAds.getString(nativeAdId)
    )

    val nativeAdListener: NativeAdListener = object : NativeAdListener {
        override fun onError(ad: Ad?, adError: AdError?) {
            // Every Facebook load error is reported as the fixed code 2, and the AdError details
            // are dropped.
            loadedListener.onAdsError(2)
        }

        override fun onAdLoaded(ad: Ad) {
            loadedListener.onAdsLoaded(nativeAd)
        }

        override fun onAdClicked(ad: Ad) {
        }

        override fun onLoggingImpression(ad: Ad) {
        }

        override fun onMediaDownloaded(ad: Ad) {
        }
    }
    // Loading starts here, and the callbacks fire after this function has returned.
    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
}
