/*
 * Builds a LevelPlay segment from user properties and sends it to the SDK only when its data
 * differs from the last segment sent. Known keys fill typed fields only when the value has the
 * expected type. Other keys become custom entries, but only with String values, and everything
 * else is dropped. The object keeps the last sent data between calls, so every adapter creation
 * that calls applySegment shares that state.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.segment.LevelPlaySegment

internal object LevelPlaySegmentSetter {

    private const val SEGMENT_NAME = "segment_name"
    private const val LEVEL = "level"
    private const val PAYING = "paying"
    private const val IAP_TOTAL = "iap_total"

    /**
     * Segment data from the most recent push to the SDK, which the next call compares against.
     */
    private var lastSegmentData: ArrayList<Pair<String, String>> = arrayListOf()

    fun applySegment(params: Map<String, Any>) {
        val levelPlaySegment = LevelPlaySegment()
        // Type checks are exact: a level given as the Long 5L or the String "5" is skipped,
        // because only Int matches.
        params.forEach { entry ->
            when (entry.key) {
                SEGMENT_NAME -> {
                    if (entry.value is String) {
                        levelPlaySegment.segmentName = entry.value as String
                    }
                }

                LEVEL -> {
                    if (entry.value is Int) {
                        levelPlaySegment.level = entry.value as Int
                    }
                }

                PAYING -> {
                    if (entry.value is Boolean) {
                        levelPlaySegment.isPaying = entry.value as Boolean
                    }
                }

                IAP_TOTAL -> {
                    // iapTotal must be a Double, so an Int such as 10 is ignored.
                    if (entry.value is Double) {
                        levelPlaySegment.iapTotal = entry.value as Double
                    }
                }

                else -> {
                    // Unknown keys whose values are not Strings, such as an Int, are dropped
                    // without being logged.
                    if (entry.value is String) {
                        levelPlaySegment.setCustom(entry.key, entry.value as String)
                    }
                }
            }
        }
        // The data the segment reports, not the input map, is what gets compared, logged and
        // remembered.
        val data = levelPlaySegment.getSegmentData()
        // The SDK is only updated when the segment changed
        if (data != lastSegmentData) {
            LevelPlay.setSegment(levelPlaySegment)
            XMediatorLogger.info(Category.loggerCategory) { "Segment set: $data" }
            // Repeats the same type rules to list, as strings, every pair that passed the checks,
            // so it can be compared with what the segment actually kept.
            val allowedValues = mutableListOf<Pair<String, String>>()
            params.forEach { entry ->
                when (entry.key) {
                    SEGMENT_NAME -> {
                        if (entry.value is String) {
                            allowedValues += entry.key to entry.value as String
                        }
                    }

                    LEVEL -> {
                        if (entry.value is Int) {
                            allowedValues += entry.key to entry.value.toString()
                        }
                    }

                    PAYING -> {
                        if (entry.value is Boolean) {
                            allowedValues += entry.key to entry.value.toString()
                        }
                    }

                    IAP_TOTAL -> {
                        if (entry.value is Double) {
                            allowedValues += entry.key to entry.value.toString()
                        }
                    }

                    else -> {
                        if (entry.value is String) {
                            allowedValues += entry.key to entry.value as String
                        }
                    }
                }
            }
            // If more pairs passed the checks than the segment holds, some accepted values did not
            // end up in the segment, and they are logged at debug level.
            if (allowedValues.count() > data.count()) {
                XMediatorLogger.debug(Category.loggerCategory) { "Some segment values were not applied: $allowedValues" }
            }
            // Saved only after a push, so a later call that produces equal data makes no SDK call.
            lastSegmentData = data
        }
    }

}
