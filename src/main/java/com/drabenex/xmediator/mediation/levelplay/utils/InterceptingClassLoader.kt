package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.loggerCategory

/**
 * Clase auxiliar para sobreescribir el comportamiento del classLoader por defecto
 * y poder interceptar las carga de clases que deseemos bloquear
 */
internal class InterceptingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String,
) : ClassLoader(parent) {

    @Throws(ClassNotFoundException::class)
    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(loggerCategory) { "Loading class '$name'..." }
        // This only logs; other adapter classes still load through the parent.
        if (name.contains("com.ironsource.adapters")) {
            XMediatorLogger.debug(loggerCategory) { "We'll try to load '$name', take care!" }
        }
        // Exact name match, checked before delegating, so the parent is never asked for the
        // blocked class.
        if (name.equals(blockedClass)) {
            XMediatorLogger.debug(loggerCategory) { "Thrown a CNF Exception for class '$name'" }
            throw ClassNotFoundException(name)
        }
        return super.loadClass(name, resolve)
    }
}
