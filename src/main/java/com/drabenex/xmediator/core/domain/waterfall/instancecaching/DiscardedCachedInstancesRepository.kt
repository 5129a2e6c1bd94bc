package com.drabenex.xmediator.core.domain.waterfall.instancecaching

/** Cached instances that were dropped, kept until the next events batch reports them. */
interface DiscardedCachedInstancesRepository {
    fun add(discardedInstances: ArrayList<DiscardedCachedInstance>)

    fun popAll(): ArrayList<DiscardedCachedInstance>?
}
