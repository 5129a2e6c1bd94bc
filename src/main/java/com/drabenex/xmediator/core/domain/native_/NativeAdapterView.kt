package com.drabenex.xmediator.core.domain.native_

import android.view.View

/** What an adapter rendered: the network's ad view and the components it filled. */
class NativeAdapterView(
    private val nativeAdView: View,
    val availableComponents: Set<NativeComponent>,
) {
    fun getNativeAdView(): View = nativeAdView
}
