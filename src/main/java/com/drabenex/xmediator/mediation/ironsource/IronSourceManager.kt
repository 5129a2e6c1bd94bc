/*
 * Keeps one weakly held listener per instance id so SDK callbacks, which carry only the id, find
 * the adapter that owns it.
 */
package com.drabenex.xmediator.mediation.ironsource

import java.lang.ref.WeakReference

abstract class IronSourceManager<T: Any> {

    private val listeners = hashMapOf<String, WeakReference<T>>()

    fun getListener(instanceId: String): T? = listeners[instanceId]?.get()

    @Synchronized
    fun register(listener: T, instanceId: String): Boolean =
        if (listeners[instanceId]?.get() == null) {
            listeners[instanceId] = WeakReference(listener)
            true
        } else {
            false
        }

    @Synchronized
    fun unregister(listener: T, instanceId: String) {
        // The identity check keeps an older adapter from removing a newer adapter's registration.
        if (listeners[instanceId]?.get() === listener)
            listeners.remove(instanceId)
    }

}
