/*
 * Implements InstanceCache as a cache that never serves anything: lookups return null and the
 * listing is always empty. Its actual work is collecting discarded instances. addInstances queues
 * the resolution info of each configuration that was not already loaded. A later setBidFloor
 * drains that queue, turns each entry into a DiscardedCachedInstance whose loss eCPM is the given
 * bid floor, and passes the batch to the repository. Both steps do nothing while the
 * instance-caching toggle is off, and setBidFloor reports only what earlier addInstances calls
 * queued.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.CacheInfo
import com.drabenex.xmediator.core.domain.cache.InstanceCacheLog
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

internal class NeverConfigurationCacheService(
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository
) : InstanceCache {

    /**
     * Resolution infos wait here for the next non-null bid floor. The queue is concurrent, so adds
     * and drains may come from different threads.
     */
    private val queue = ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo>()

    override fun findInstance(instanceValue: InstanceValue): CacheableConfiguration? {
        XMediatorLogger.debug(Category.InstanceCacheLog) { findTag }
        return null
    }

    override fun addInstances(waterfallConfigurations: ArrayList<CacheableConfiguration>): Boolean {
        XMediatorLogger.debug(Category.InstanceCacheLog) { addTag }
        if (!XMediatorToggles.isInstanceCachingEnabled) {
            XMediatorLogger.debug(Category.InstanceCacheLog) { addSkipMessage }
            return false
        }
        // Instances that were already loaded are not kept as discarded
        val instances =
            waterfallConfigurations.map { it.resolutionInfo }
                .filter { it.origin?.type != InstanceStatus.ALREADY_LOADED }
        // Entries with a null origin pass the filter and are kept. addAll returns false when the
        // filtered list is empty, for example when both of two inputs are ALREADY_LOADED.
        // Otherwise it returns true.
        return queue.addAll(instances)
    }

    override fun getInstances(): List<CacheInfo> {
        XMediatorLogger.debug(Category.InstanceCacheLog) { getAllTag }
        return emptyList()
    }

    override fun setBidFloor(bidFloor: Float?) {
        XMediatorLogger.debug(Category.InstanceCacheLog) { reportTag }

        if (!XMediatorToggles.isInstanceCachingEnabled) {
            XMediatorLogger.debug(Category.InstanceCacheLog) { reportSkipMessage }
            return
        }

        // A null floor returns before the queue is drained, so queued entries wait for the next
        // call that carries a value.
        if (bidFloor == null) {
            XMediatorLogger.debug(Category.InstanceCacheLog) { reportNoEcpmMessage }
            return
        }

        // The queue is drained. Each call reports the instances added since the previous report,
        // with the latest bidFloor.
        val drained = generateSequence { queue.poll() }.toList()
        // An empty drain still calls add with an empty list, which the repository only logs. For
        // example, two queued entries and a bidFloor of 1.5 produce two instances, each with
        // lossEcpm 1.5.
        discardedCachedInstancesRepository.add(
            ArrayList(
                drained.map {
                    // The adapter id becomes the discarded instance's id, and its notifyParams are
                    // passed on unchanged.
                    DiscardedCachedInstance(
                        it.adapterConfiguration.adapterId,
                        bidFloor,
                        it.adapterConfiguration.notifyParams
                    )
                }
            )
        )
    }

    private companion object {
        val findTag: String
            get() = "NeverConfigurationCacheService.popBest"
        val addTag: String
            get() = "NeverConfigurationCacheService.add"
        val addSkipMessage: String
            get() =
                "Won't add discarded instances, toggle is off."
        val getAllTag: String
            get() = "NeverConfigurationCacheService.getAll"
        val reportTag: String
            get() = "NeverConfigurationCacheService.reportDiscardedInstances"
        val reportSkipMessage: String
            get() =
                "Won't report discarded instances, toggle is off."
        val reportNoEcpmMessage: String
            get() =
                "Won't report discarded instances, success ecpm is null."
    }
}
