/*
 * Bundles verbose logging, consent, an ad server timeout in milliseconds and a banner timeout
 * flag.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

internal data class PbmInitParams(
    val isVerboseMode: Boolean,
    val consent: Consent,
    val adServerTimeoutMillis: Long,
    val fixBannerTimeoutDisabled: Boolean,
) {
    companion object
}
