/*
 * Forwards AppLovin ad clicks to the owning banner adapter, logging each one; the show listener is
 * called only when one is set.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppLovinClickListener(private val owner: AppLovinBannerAdapter) : AppLovinAdClickListener {
    override fun adClicked(ad: AppLovinAd) {
        XMediatorLogger.debug(Category.appLovin) { "$owner: ad clicked $ad" }

        owner.showListener?.onClicked()
    }
}
