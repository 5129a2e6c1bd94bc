/*
 * Class loader that reports one configured name as missing and delegates every other lookup to its
 * parent, logging each request and flagging AppLovin classes.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BlockingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String
) : ClassLoader(parent) {

    companion object {
        const val defaultValue: Int = 0
    }

    @Suppress("TooGenericExceptionThrown")
    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(Category.maxDebugCategory) { "Blocking classLoader instantiated to load: $name" }

        if (name.contains("com.applovin")) {
            XMediatorLogger.debug(Category.maxDebugCategory) { "Applovin Class: $name" }
        }

        // Reports the blocked class as missing instead of delegating to the parent
        if (blockedClass.contains(name)) {
            XMediatorLogger.info(Category.maxDebugCategory) { "Skipping $name" }
            // The test is a substring match on blockedClass, so any name contained in that string
            // is refused, not only an exact match.
            throw ClassNotFoundException(name)
        }
        return super.loadClass(name, resolve)
    }
}
