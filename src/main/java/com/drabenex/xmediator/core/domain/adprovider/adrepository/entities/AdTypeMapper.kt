/*
 * Maps an AdFormat2 onto the AdType used in waterfall requests.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Every banner size maps to BANNER and both native sizes map to NATIVE; only the full-screen
 * subtypes keep distinct values, so Rewarded becomes REWARDED.
 */
internal fun AdFormat2.toAdType(): AdType {
    return when (this) {
        is AdFormat2.BannerFormat -> AdType.BANNER
        is AdFormat2.FullScreenFormat -> when (subtype) {
            AdFormat2.FullScreenType.AppOpen -> AdType.APP_OPEN
            AdFormat2.FullScreenType.Interstitial -> AdType.INTERSTITIAL
            AdFormat2.FullScreenType.Rewarded -> AdType.REWARDED
        }

        is AdFormat2.NativeFormat -> AdType.NATIVE
    }
}
