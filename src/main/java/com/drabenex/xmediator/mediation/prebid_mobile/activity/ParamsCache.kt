/*
 * Holds PrebidMobileParams by string key in one process-wide map that threads may share.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.activity

import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import java.util.concurrent.ConcurrentHashMap

internal object ParamsCache {
    val cache = ConcurrentHashMap<String, PrebidMobileParams>()
}
