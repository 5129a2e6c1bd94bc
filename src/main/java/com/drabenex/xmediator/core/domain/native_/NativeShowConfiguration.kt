/*
 * Pairs a native render configuration with an ad space that may be null.
 */
package com.drabenex.xmediator.core.domain.native_

data class NativeShowConfiguration(
    val configuration: NativeRenderConfiguration,
    val adSpace: String?
)
