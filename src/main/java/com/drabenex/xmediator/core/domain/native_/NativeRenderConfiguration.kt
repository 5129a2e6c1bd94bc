package com.drabenex.xmediator.core.domain.native_

/**
 * How NativeAds.show renders a loaded native ad into its container: the layout and which of its
 * views holds each ad component.
 */
data class NativeRenderConfiguration @JvmOverloads constructor(
    val layout: NativeLayout,
    /** Applied to the components the ad leaves empty; none by default. */
    val options: List<NativeOption> = emptyList(),
)
