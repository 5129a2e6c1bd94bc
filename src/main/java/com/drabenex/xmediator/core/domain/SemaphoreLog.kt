/*
 * Sends debug and error messages to XMediatorLogger under the SEMAPHORE category and puts "tag ->
 * " in front of each message when the tag is not empty.
 */
package com.drabenex.xmediator.core.domain

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object SemaphoreLog {
    private val TAG = Category("SEMAPHORE")

    internal fun debug(tag: String, message: () -> String) {
        XMediatorLogger.debug(TAG) { message.prefixMessage(tag) }
    }

    internal fun error(tag: String, message: () -> String) {
        XMediatorLogger.error(TAG) { message.prefixMessage(tag) }
    }

    /**
     * For example, tag "load(semaphore)" with message "acquire 5" gives "load(semaphore) ->
     * acquire 5", and an empty tag gives "acquire 5".
     */
    private fun (() -> String).prefixMessage(tag: String) =
        "${if (tag.isEmpty()) "" else "$tag -> "}${this()}"
}
