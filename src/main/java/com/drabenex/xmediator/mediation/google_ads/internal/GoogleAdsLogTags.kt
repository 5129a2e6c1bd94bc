/*
 * The Google network's three log categories, each built from its own name string.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category

object GoogleAdsLogTags {
    val NETWORK_TAG = Category("NW-GOOGLE")

    val NETWORK_C2S_TAG = Category("NW-GOOGLE-C2S")

    val NETWORK_WATERFALL_TAG = Category("NW-GOOGLE-W")
}
