package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils

import android.content.Context
import com.drabenex.xmediator.core.api.Banner

/** Holds the banner size detected for this device's screen once it has been worked out. */
class BannerSizeDetector(val context: Context) {
    var cachedSize: Banner.Size? = null
}
