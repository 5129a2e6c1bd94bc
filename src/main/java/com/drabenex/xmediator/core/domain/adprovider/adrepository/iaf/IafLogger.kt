package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Logs of the interstitial-ad-fill (IAF) sequence under the IAF category, each prefixed with the
 * tag of the class that logs it.
 */
internal object IafLogger {
    fun debug(tag: String, message: () -> String) {
        XMediatorLogger.debug(AdRepoLogger.iafCategory) { "$tag -> ${message()}" }
    }

    fun info(tag: String, message: () -> String) {
        XMediatorLogger.info(AdRepoLogger.iafCategory) { "$tag -> ${message()}" }
    }

    fun warning(tag: String, message: () -> String) {
        XMediatorLogger.warning(AdRepoLogger.iafCategory) { "$tag -> ${message()}" }
    }
}
