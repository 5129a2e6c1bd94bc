package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

internal data class PbmInitParams(
    val debug: Boolean,
    val consent: Consent,
    val bannerTimeout: Long,
    val isFixBannerTimeoutDisabled: Boolean,
) {
    /**
     * The empty companion object gives companion extension functions a receiver.
     */
    companion object
}
