/*
 * Keeps adapters keyed by placement id in a concurrent map.
 */
package com.drabenex.xmediator.mediation.unity.utils

import java.util.concurrent.ConcurrentHashMap

class PlacementsInUse<Adapter> {
    val placements = ConcurrentHashMap<String, Adapter>()
}
