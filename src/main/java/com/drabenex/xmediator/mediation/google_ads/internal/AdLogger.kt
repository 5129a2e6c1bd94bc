package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The adapter's logger: each line goes to the network's category, prefixed by LogPrefixMessage
 * with the partner tag, the network name and the instance id (each left out when null). Messages
 * are built only when logged.
 */
class AdLogger(
    private val category: Category,
    @JvmField val instanceId: String?,
    @JvmField val tag: String?,
    @JvmField val name: String?,
) {
    fun debug(message: () -> Any?) = XMediatorLogger.debug(category) { LogPrefixMessage(this, { message().toString() }, 0).invoke() as String }

    fun info(message: () -> Any?) = XMediatorLogger.info(category) { LogPrefixMessage(this, { message().toString() }, 1).invoke() as String }

    fun error(message: () -> Any?) = XMediatorLogger.error(category) { LogPrefixMessage(this, { message().toString() }, 2).invoke() as String }

    fun warning(message: () -> Any?) = XMediatorLogger.warning(category) { LogPrefixMessage(this, { message().toString() }, 2).invoke() as String }

    fun log(message: () -> Any?) = debug(message)

    fun a(message: () -> Any?) = debug(message)

    fun c(message: () -> Any?) = info(message)

    fun d(message: () -> Any?) = debug(message)

    fun logInfo(message: () -> Any?) = info(message)

    fun logError(message: () -> Any?) = error(message)
}
