/*
 * Holds the ad-repository log categories and logs debug, error and info messages under
 * adRepoCategory. iafCategory is only declared here, for RuleSelectorLogger to use. Each message
 * is tag-prefixed, and the caller's lambda is deferred into the lambda given to XMediatorLogger.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

object AdRepoLogger {

    /**
     * Both categories are created once when the object is initialised and then shared by every
     * caller.
     */
    val adRepoCategory = Category("AD-REPO")
    val iafCategory = Category("IAF")

    fun logDebug(tag: String, message: () -> String) {
        XMediatorLogger.debug(adRepoCategory) { tag prefixTagDebug message }
    }

    /**
     * A non-empty tag gives "Pool -> text", while an empty tag yields the message alone with no
     * arrow. The error and info helpers below follow the same rule.
     */
    private infix fun String.prefixTagDebug(function: () -> String): String {
        return if (isNotEmpty()) {
            "$this -> ${function()}"
        } else {
            function()
        }
    }

    fun logError(tag: String, message: () -> String) {
        XMediatorLogger.error(adRepoCategory) { tag prefixTagError message }
    }

    private infix fun String.prefixTagError(function: () -> String): String {
        return if (isNotEmpty()) {
            "$this -> ${function()}"
        } else {
            function()
        }
    }

    fun logInfo(tag: String, message: () -> String) {
        XMediatorLogger.info(adRepoCategory) { tag prefixTagInfo message }
    }

    private infix fun String.prefixTagInfo(function: () -> String): String {
        return if (isNotEmpty()) {
            "$this -> ${function()}"
        } else {
            function()
        }
    }

}
