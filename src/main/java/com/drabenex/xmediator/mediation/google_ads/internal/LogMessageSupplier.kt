/*
 * Builds lazy log text for a loaded native ad. The adapter's logger or XMediatorLogger can invoke
 * it only when the text is needed. Type 0 gives a detailed dump of the ad's assets. Any other type
 * gives only the adapter responses from the ad's responseInfo. Both outputs are wrapped by the
 * adapter's buildLogMessage.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.nativead.NativeAd

internal class LogMessageSupplier(
    private val adapter: GoogleAdsNativeAdapter,
    private val nativeAd: NativeAd,
    private val type: Int
) : () -> String {
    /**
     * Example: type 1 with a null responseInfo reaches the else branch and produces "Waterfall:
     * null" before buildLogMessage wraps it.
     */
    override fun invoke(): String {
        return when (type) {
            // A missing icon or mediaContent makes its let return null. String concatenation then
            // prints the word null for that asset, and nothing is thrown.
            0 -> {
                val ads = AdEventUtils.describeLoaded(nativeAd.responseInfo) +
                        " - native_ad: " +
                        ("headline: " + nativeAd.headline) +
                        " - body: " + nativeAd.body +
                        " - callToAction: " + nativeAd.callToAction +
                        " - icon: " + nativeAd.icon?.let {
                    "uri: ${it.uri}" + "has imagen: " + (it.drawable != null)
                } +
                        " - image_count: " + nativeAd.images.size +
                        " - starRating: " + nativeAd.starRating +
                        " - store: " + nativeAd.store +
                        " - price: " + nativeAd.price +
                        " - advertiser: " + nativeAd.advertiser +
                        " - mediaContent: " + nativeAd.mediaContent?.let {
                    "aspect_ratio: ${it.aspectRatio}" +
                            " - has_video: ${it.hasVideoContent()}" +
                            " - has_image: ${it.mainImage != null}"
                }
                // The assembled description is passed to buildLogMessage, so the adapter adds its
                // own context to the text.
                adapter.buildLogMessage("Native Ad Loaded. $ads")
            }
            else -> adapter.buildLogMessage("Waterfall: ${nativeAd.responseInfo?.let(AdEventUtils::describeAdapterResponses)}")
        }
    }
}
