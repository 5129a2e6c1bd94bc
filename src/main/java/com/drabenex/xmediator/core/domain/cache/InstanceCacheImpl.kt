/*
 * Keeps a cache of server-bidding waterfall configurations and tracks the entries it drops so they
 * can be reported later with a loss price. addInstances adds to the wrapped cache. It puts
 * rejected entries (non-bidding ones and those trimmed by size, except already loaded ones) into a
 * shared concurrent queue. setBidFloor then drains that queue into the repository and uses the
 * given floor as every entry's loss eCPM. findInstance and getInstances only read the cache, and
 * the caching toggle gates both writing paths.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.domain.cache.InstanceCache as ConfigurationCache
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

internal class InstanceCacheImpl(
    private val configurationCache: ConfigurationCache<CacheableConfiguration>,
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository,
    private val cacheSize: Int,
) : InstanceCache {

    /**
     * addInstances appends to this queue and setBidFloor drains it outside any lock. Entries
     * appended while a drain runs end up in that drain or in the next one.
     */
    private val discardedInstances = ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo>()

    /**
     * Compares the request against the peekFirst entry but returns the peekLast entry. Returns
     * null when the cache is empty, when the request compares greater than the first entry's
     * (ecpm, priority), or when peekLast yields nothing.
     */
    override fun findInstance(instanceValue: InstanceValue): CacheableConfiguration? = synchronized(this) {
        val best = configurationCache.peekFirst()
        if (best != null) {
            val bestInstanceValue = InstanceValue(
                ecpm = best.resolutionInfo.adapterConfiguration.ecpm,
                priority = best.resolutionInfo.adapterConfiguration.priority
            )
            if (instanceValue > bestInstanceValue) {
                logNotBetter(best, instanceValue)
                return@synchronized null
            }
            configurationCache.peekLast().also { last ->
                logPeekValue(last, instanceValue)
            }
        } else {
            logNotBetter(null, instanceValue)
            null
        }
    }

    override fun addInstances(waterfallConfigurations: ArrayList<CacheableConfiguration>): Boolean {
        // With caching toggled off, nothing is added or queued and false is returned.
        if (!XMediatorToggles.isInstanceCachingEnabled) return false
        // Only server-bidding configurations enter the cache, and the rest go straight to the
        // discard queue under NonCacheable.
        val (cacheable, nonCacheable) = waterfallConfigurations.partition {
            it.resolutionInfo.adapterConfiguration.isServerBidding
        }
        var result = false
        if (cacheable.isEmpty()) {
            logInfo("No configurations to add.")
        } else {
            logInfo("Before adding, cache is ${configurationCache.size()}/$cacheSize")
            logAddingInstances(cacheable)
            // The method returns only addAll's result. It stays false when no bidding
            // configuration was passed, even though discards are still queued.
            result = configurationCache.addAll(cacheable)
            logInfo("After adding, cache is ${configurationCache.size()}/$cacheSize")
        }
        discardInstances(nonCacheable, "NonCacheable")
        // Runs after adding, so the size check sees the new entries. Whatever takeFirst(cacheSize)
        // returns is queued under SizeLimit, and elements that are not CacheableConfiguration are
        // dropped.
        val overSizeLimitInstances: List<CacheableConfiguration> = configurationCache.takeFirst(cacheSize).filterIsInstance<CacheableConfiguration>()
        discardInstances(overSizeLimitInstances, "SizeLimit")
        return result
    }

    /**
     * ecpm and priority come from each entry's instanceValue, not from its adapter configuration
     * as in findInstance.
     */
    override fun getInstances(): List<CacheInfo> = configurationCache.snapshot().map {
        val info = CacheInfo(
            id = it.resolutionInfo.adapterConfiguration.adapterId,
            partner = it.resolutionInfo.adapterConfiguration.name,
            ecpm = it.instanceValue.ecpm,
            priority = it.instanceValue.priority
        )
        info
    }

    override fun setBidFloor(bidFloor: Float?) {
        if (!XMediatorToggles.isInstanceCachingEnabled) {
            XMediatorLogger.debug(Category.instanceCaching) { toggleOffMessage() }
            return
        }

        // Like the toggle check, a null floor returns without draining, so queued discards wait
        // for a later call.
        if (bidFloor == null) {
            XMediatorLogger.debug(Category.instanceCaching) { successEcpmNullMessage() }
            return
        }

        // poll returns null once the queue is empty, which ends the sequence. Example: three
        // queued entries and a floor of 1.5 give three reports, each with lossEcpm 1.5.
        val list = generateSequence { discardedInstances.poll() }.toList().map {
            DiscardedCachedInstance(
                id = it.adapterConfiguration.adapterId,
                lossEcpm = bidFloor,
                notifyParams = it.adapterConfiguration.notifyParams
            )
        }
        // Called even when nothing was queued, with an empty list.
        discardedCachedInstancesRepository.add(ArrayList(list))
    }

    private fun logPeekValue(last: CacheableConfiguration?, newInstanceValue: InstanceValue) =
        logInfo("peekValue ${last?.resolutionInfo?.adapterConfiguration?.name}/${
            last?.let {
                InstanceValue(
                    it.resolutionInfo.adapterConfiguration.ecpm,
                    it.resolutionInfo.adapterConfiguration.priority
                )
            }
        } ${if (last != null) "found" else "no found"} better than $newInstanceValue")

    private fun logNotBetter(best: CacheableConfiguration?, newInstanceValue: InstanceValue) {
        best?.let {
            val bestValue = InstanceValue(
                it.resolutionInfo.adapterConfiguration.ecpm,
                it.resolutionInfo.adapterConfiguration.priority
            )
            logInfo("peekValue ${it.resolutionInfo.adapterConfiguration.name}/$bestValue not better than $newInstanceValue")
        } ?: logInfo("Cache is empty, not better than $newInstanceValue")
    }

    private fun logAddingInstances(list: List<CacheableConfiguration>) =
        logInfo("adding ${list.size} instances ${list.joinToString(" | ") { describeInstance(it) }}")

    private fun discardInstances(instances: List<CacheableConfiguration>, trigger: String) {
        if (instances.isEmpty()) {
            logInfo("No discarded instances to report for trigger: $trigger")
        } else {
            logInfo("${instances.size} discarded instances candidates to be reported for trigger: $trigger")
            // A candidate whose origin is null is not treated as already loaded, so it is queued.
            val candidates = instances.map { it.resolutionInfo }
            // Instances that were already loaded are not reported as discarded
            val nonDuplicatedDiscardedCandidates = candidates.filter { candidate ->
                (candidate.origin?.type == InstanceStatus.ALREADY_LOADED).also {
                    if (it) XMediatorLogger.debug(Category.instanceCaching) { alreadyLoadedMessage(candidate) }
                }.not()
            }

            if (nonDuplicatedDiscardedCandidates.isNotEmpty()) {
                logInfo("Adding to discarded list: ${nonDuplicatedDiscardedCandidates.joinToString(",", prefix = "[", postfix = "]") { instanceKey(it) }}")
                discardedInstances.addAll(nonDuplicatedDiscardedCandidates)
            } else {
                logInfo("No instances to discard")
            }
        }
    }

    private fun logInfo(message: String) {
        XMediatorLogger.info(Category.instanceCaching) { logPrefix(this, message) }
    }

    private companion object {

        /**
         * Every info message carries the wrapped cache's name as a prefix.
         */
        fun logPrefix(obj: InstanceCacheImpl, message: String) =
            obj.configurationCache.getName() + " -> " + message + " "

        fun toggleOffMessage() = "Won't report discarded instances, toggle is off."
        fun successEcpmNullMessage() = "Won't report discarded instances, success ecpm is null."

        fun alreadyLoadedMessage(candidate: WaterfallInstanceResolutionInfo) =
            "Won't discard ${candidate.adapterConfiguration.name} because of already loaded"

        fun instanceKey(it: WaterfallInstanceResolutionInfo) =
            "${it.adapterConfiguration.adapterId}:${it.adapterConfiguration.name}"

        /**
         * Prints "null" for the origin type when the origin is missing.
         */
        fun describeInstance(it: CacheableConfiguration) =
            "${it.resolutionInfo.adapterConfiguration.name}-${it.resolutionInfo.origin?.type?.name} : ${it.resolutionInfo.adapterConfiguration.ecpm}"
    }
}
