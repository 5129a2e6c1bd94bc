/*
 * Carries a load result with a flag telling whether this is the first show.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

data class NativeShowSuccess(val result: InternalLoadResult, val firstShow: Boolean)
