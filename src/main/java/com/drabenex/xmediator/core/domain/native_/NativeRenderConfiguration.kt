package com.drabenex.xmediator.core.domain.native_

/**
 * How NativeAds.show renders a loaded native ad into its container: the layout and which of its
 * views holds each ad component.
 */
data class NativeRenderConfiguration(
    val layout: NativeLayout,
)
