/*
 * Reports device RAM figures from ActivityManager and, depending on a fixed detail level, the
 * app's own heap and per-category memory from Debug, as mebibytes or percentages. initialize
 * fetches the manager and fills the shared MemoryInfo once. getProperties refreshes that same
 * object at most every three seconds and builds a fresh map from it on each call.
 */
package com.drabenex.android.xmediator.device_properties.device.memory

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toKey

class MemoryProperties : DevicePropertyProvider {

    private var activityManager: ActivityManager? = null
    private val infoLevel = InfoLevel.LOW
    private var lastRefreshTime: Long = 0
    private val refreshIntervalMs = 3000L
    private val memoryInfo = ActivityManager.MemoryInfo()

    override fun initialize(application: Application) {
        activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager?.getMemoryInfo(memoryInfo)
    }

    override fun getProperties(): Map<String, Any?> {
        // lastRefreshTime starts at zero, so the first call refreshes; after that, calls within
        // refreshIntervalMs reuse the last snapshot in memoryInfo.
        if ((System.currentTimeMillis() - lastRefreshTime) > refreshIntervalMs) {
            lastRefreshTime = System.currentTimeMillis()
            activityManager?.getMemoryInfo(memoryInfo)
        }
        return buildMap {
            memoryInfo.let {
                // Integer division by 1,048,576 converts bytes to MiB and truncates, e.g.
                // 3,500,000,000 bytes gives 3337.
                put(PropertyKey.MEMORY_TOTAL.toKey(), it.totalMem / (1_024 * 1_024))
                put(PropertyKey.MEMORY_FREE.toKey(), it.availMem / (1_024 * 1_024))
                // Computed in Double then truncated: 1,000 MiB free of 4,000 MiB gives 25; with
                // totalMem still 0 the result is NaN, which toInt turns into 0.
                put(
                    PropertyKey.MEMORY_FREE_PERCENTAGE.toKey(),
                    (it.availMem / it.totalMem.toDouble() * 100).toInt()
                )
                put(PropertyKey.MEMORY_THRESHOLD.toKey(), it.threshold / (1_024 * 1_024))
            }

            if (infoLevel.atLeastMemory()) {
                Runtime.getRuntime().run {
                    // Used heap is allocated minus free; the free percentage is measured against
                    // maxMemory, the heap ceiling, not against totalMemory.
                    val usedMemory = totalMemory() - freeMemory()
                    putAll(
                        mapOf(
                            PropertyKey.MEMORY_APP_USAGE.toKey() to
                                    usedMemory / (1_024 * 1_024),
                            PropertyKey.MEMORY_APP_FREE_PERCENTAGE.toKey() to
                                    (((maxMemory() - usedMemory) /
                                            maxMemory().toDouble()) * 100).toInt(),
                            PropertyKey.MEMORY_APP_MAX.toKey() to
                                    maxMemory() / (1_024 * 1_024)
                        )
                    )
                }
            }

            // summary.total-pss maps to the same key as the runtime heap usage above, so at this
            // level putAll replaces that value.
            if (infoLevel.atLeastAppHeapDetails()) {
                val debugMemoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(debugMemoryInfo)
                // Unrecognised stats are dropped first, values are parsed to Long and divided by
                // 1,024, and keys are renamed last.
                val memoryStats = with(debugMemoryInfo.memoryStats) {
                    filter {
                        !keyForStat(it).isNullOrEmpty()
                    }.mapValues {
                        (it.value.toLong() / 1_024)
                    }.mapKeys {
                        keyForStat(it)
                    }
                }
                putAll(memoryStats)
            }
        }
    }

    private fun InfoLevel.atLeastMemory() =
        ordinal >= 2

    private fun InfoLevel.atLeastAppHeapDetails() =
        ordinal >= 3

    /**
     * Returns an empty string for any stat not listed, which is what the filter above uses to drop
     * it.
     */
    private fun keyForStat(entry: Map.Entry<String, *>)
        = when (entry.key) {
            "summary.java-heap" -> PropertyKey.MEMORY_HEAP_JAVA_USAGE.toKey()
            "summary.native-heap" -> PropertyKey.MEMORY_HEAP_NATIVE_USAGE.toKey()
            "summary.graphics" -> PropertyKey.MEMORY_HEAP_GRAPHIC_USAGE.toKey()
            "summary.stack" -> PropertyKey.MEMORY_HEAP_STACK_USAGE.toKey()
            "summary.code" -> PropertyKey.MEMORY_HEAP_CODE_USAGE.toKey()
            "summary.system" -> PropertyKey.MEMORY_HEAP_SYSTEM_USAGE.toKey()
            "summary.private-other" -> PropertyKey.MEMORY_HEAP_OTHER_USAGE.toKey()
            "summary.total-pss" -> PropertyKey.MEMORY_APP_USAGE.toKey()
            else -> ""
        }
}
