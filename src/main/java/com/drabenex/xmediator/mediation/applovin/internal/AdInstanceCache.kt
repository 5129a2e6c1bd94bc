/*
 * Keeps one weak reference per ad unit key in a concurrent map, so an entry can block a second
 * load for that key without keeping the ad alive.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds weak references to ad instances keyed by their ad unit.
 */
class AdInstanceCache<InstanceAd> {

    val instances = ConcurrentHashMap<String, WeakReference<InstanceAd>>()

    fun removeIfSame(instanceKey: String, ad: AppLovinRewardedAd) {
        if (instances.containsKey(instanceKey)) {
            val existingAd = instances[instanceKey]?.get()
            // A collected referent reads as null, which never equals the non-null ad, so a stale
            // entry stays until it is overwritten.
            if (existingAd == ad) {
                XMediatorLogger.debug(Category.adInstances) { "Removed $instanceKey from instance cache" }
                instances.remove(instanceKey)
            }
        }
    }
}
