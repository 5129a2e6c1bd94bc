/*
 * Holds one fixed InternalLoadResult. getResult returns that same instance on every call.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResultProvider

class WaterfallResultProvider(
    val loadResult: InternalLoadResult,
) : ResultProvider {

    override fun getResult(): InternalLoadResult {
        return loadResult
    }
}
