/*
 * Sends debug and info messages to XMediatorLogger under the AD-PROVIDER category and puts "tag ->
 * " in front of each message when the tag is not empty.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object AdProviderLog {
    private val TAG = Category("AD-PROVIDER")

    internal fun debug(tag: String, message: () -> String) {
        XMediatorLogger.debug(TAG) { message.prefixMessage(tag) }
    }

    internal fun info(tag: String, message: () -> String) {
        XMediatorLogger.info(TAG) { message.prefixMessage(tag) }
    }

    /**
     * For example, tag "x" with message "load" gives "x -> load", and an empty tag gives just
     * "load".
     */
    private fun (() -> String).prefixMessage(tag: String) =
        "${if (tag.isEmpty()) "" else "$tag -> "}${this()}"
}
