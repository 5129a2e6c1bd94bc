/*
 * Builds, only when invoked, one of three log lines about a MAX ad and passes it through the given
 * MaxNativeAdapter's formatLog. Because it is a function object, the string work is deferred until
 * a logger asks for the text, and the type code chooses which line is built.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd

internal class LogMessageSupplier(
    private val logger: MaxNativeAdapter,
    private val ad: MaxAd,
    private val type: Int
) : () -> String {

    override fun invoke(): String {
        // Type 0 gives the load report with native asset details, 1 the waterfall, and any other
        // value the revenue line. Missing parts print as null through string templates, e.g. an ad
        // with no nativeAd logs native_ad: null.
        return when (type) {
            0 -> logger.formatLog(
                "Loaded. {ad_info: ${MaxAdExtensions.describeAd(ad)}, " +
                "native_ad: ${ad.nativeAd?.let { native ->
                    "{ " +
                            "title: ${native.title}, " +
                            "advertiser: ${native.advertiser}, " +
                            "body: ${native.body}, " +
                            "callToAction: ${native.callToAction}, " +
                            "icon: ${native.icon?.let { "{ has_image: ${it.drawable != null}, url: ${it.uri} }" }}, " +
                            "has_options_view: ${native.optionsView != null}, " +
                            "has_media_view: ${native.mediaView != null}, " +
                            "main_image: ${native.mainImage?.let { "{ has_image: ${it.drawable != null}, url: ${it.uri} }" }}, " +
                            "media_content_aspect_ratio: ${native.mediaContentAspectRatio}, " +
                            "starRating: ${native.starRating}, " +
                            " }"
                }}" +
                "} "
            )
            1 -> logger.formatLog("Loaded: ${ad.waterfall}")
            else -> logger.formatLog("Revenue Paid. {${MaxAdExtensions.describeAd(ad)}}")
        }
    }
}
