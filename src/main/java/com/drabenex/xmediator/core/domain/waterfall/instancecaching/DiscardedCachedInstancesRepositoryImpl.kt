/*
 * Keeps discarded cached instances in a thread-safe FIFO queue until someone collects them.
 * Callers push batches through add, which logs each batch and appends it if it is non-empty. They
 * later drain everything with popAll, which returns null while the instance-caching toggle is off.
 * Otherwise popAll empties the queue into a new list and logs what it found. add never checks the
 * toggle, so instances keep piling up while it is off and come out on the first popAll after it is
 * switched on.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.InstanceCacheLog
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

class DiscardedCachedInstancesRepositoryImpl : DiscardedCachedInstancesRepository {
    /**
     * A ConcurrentLinkedQueue lets add and popAll run on different threads without locking, and it
     * keeps insertion order.
     */
    private val queue = ConcurrentLinkedQueue<DiscardedCachedInstance>()

    override fun add(discardedInstances: ArrayList<DiscardedCachedInstance>) {
        if (discardedInstances.isEmpty()) {
            XMediatorLogger.debug(Category.InstanceCacheLog) { addEmptyMessage }
        } else {
            XMediatorLogger.info(Category.InstanceCacheLog) { addMessage(discardedInstances) }
            queue.addAll(discardedInstances)
        }
    }

    override fun popAll(): ArrayList<DiscardedCachedInstance>? {
        // Returns without draining, so queued instances survive until a later call made with the
        // toggle on.
        if (!XMediatorToggles.isInstanceCachingEnabled) return null
        val result = arrayListOf<DiscardedCachedInstance>()
        // poll can still return null if another thread takes the last element between the check
        // and the poll, hence the let. Elements added while the loop runs are drained too.
        while (queue.isNotEmpty()) {
            queue.poll()?.let { result.add(it) }
        }

        // When nothing was queued, the caller gets an empty list rather than null, and the log is
        // at debug level instead of info.
        result.apply { logPopped(this) }
        return result
    }

    companion object {
        internal val addEmptyMessage: String
            get() =
                "Discarded cached instances repository - No discarded instances to add."

        internal val findEmptyMessage: String
            get() =
                "Discarded cached instances repository - No discarded instances found."

        internal fun logPopped(instances: ArrayList<DiscardedCachedInstance>) {
            if (instances.isEmpty()) {
                XMediatorLogger.debug(Category.InstanceCacheLog) { findEmptyMessage }
            } else {
                XMediatorLogger.info(Category.InstanceCacheLog) { reportMessage(instances) }
            }
        }

        /**
         * For example, two instances give "Adding 2 discarded instances: [id=a, ...], [id=b,
         * ...]", using joinToString's default comma separator.
         */
        private fun addMessage(instances: List<DiscardedCachedInstance>): String {
            return "Discarded cached instances repository - Adding ${instances.size} discarded instances: ${
                instances.joinToString(
                    transform = {
                        describe(it)
                    }
                )
            }"
        }

        private fun describe(it: DiscardedCachedInstance): CharSequence {
            return "[id=${it.id}, lossEcpm=${it.lossEcpm}, notifyParams=${it.notifyParams}]"
        }

        private fun reportMessage(instances: List<DiscardedCachedInstance>): String {
            return "Discarded cached instances repository - Reporting ${instances.size} discarded instances: ${
                instances.joinToString(
                    transform = {
                        describeForReport(it)
                    }
                )
            }"
        }

        private fun describeForReport(it: DiscardedCachedInstance): CharSequence {
            return "[id=${it.id}, lossEcpm=${it.lossEcpm}, notifyParams=${it.notifyParams}]"
        }
    }
}
