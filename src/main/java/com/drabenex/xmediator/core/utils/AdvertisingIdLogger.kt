/*
 * Logs advertising-id messages at debug level in the initialization category, prefixed with
 * "AdvertisingIdRetriever: ". The message lambda is called only inside the logger's own lambda, so
 * its text is built when the logger builds the message.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object AdvertisingIdLogger {

    inline fun logDebug(crossinline message: () -> String) {
        XMediatorLogger.debug(Category.initialization) {
            advertisingIdMessage(message)
        }
    }

    inline fun advertisingIdMessage(crossinline message: () -> String): String {
        return "AdvertisingIdRetriever: ${message()}"
    }
}
