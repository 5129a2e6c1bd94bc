/*
 * Sends IAF rule-selection messages to XMediatorLogger under AdRepoLogger.iafCategory, each
 * prefixed with its tag and " -> ". The caller's message lambda runs only inside the lambda handed
 * to XMediatorLogger, so its text is built only if that lambda is evaluated.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

object RuleSelectorLogger {

    fun logDebug(tag: String, message: () -> String) {
        XMediatorLogger.debug(AdRepoLogger.iafCategory) { tag prefixTagDebug message }
    }

    /**
     * Unlike the AdRepoLogger helpers, these prefixers keep an empty tag, so "" gives " -> text".
     */
    private infix fun String.prefixTagDebug(function: () -> String) =
        "$this -> ${function()}"

    fun logInfo(tag: String, message: () -> String) {
        XMediatorLogger.info(AdRepoLogger.iafCategory) { tag prefixTagInfo message }
    }

    private infix fun String.prefixTagInfo(function: () -> String) =
        "$this -> ${function()}"

    fun logWarning(tag: String, message: () -> String) {
        XMediatorLogger.warning(AdRepoLogger.iafCategory) { tag prefixTagWarning message }
    }

    private infix fun String.prefixTagWarning(function: () -> String) =
        "$this -> ${function()}"
}
