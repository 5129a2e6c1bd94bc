/*
 * Builds the market URI and web URL for a package name. The web URL prefers a non-blank
 * IntegrationSDK.storePage, which is read again on every access.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider

class TalneviaStoreUrlProvider(
    private val packageName: String,
) : StoreUrlProvider {

    override val marketUri: String
        get() = "market://details?id=$packageName"

    override val webStoreUrl: String
        get() = IntegrationSDK.storePage?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=$packageName"
}
