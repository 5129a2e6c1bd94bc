/*
 * Ranking key for a waterfall instance, built from eCPM and priority.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

class InstanceValue(
    val ecpm: Float,
    val priority: Int
) : Comparable<InstanceValue> {
    override fun compareTo(other: InstanceValue): Int {
        // Negated, so a lower priority number ranks higher: priority 1 against 2 gives +1; eCPM
        // decides only when priorities tie, with the higher eCPM ranking higher.
        val priorityResult = -priority.compareTo(other.priority)
        val ecpmResult = ecpm.compareTo(other.ecpm)

        return if (priorityResult != 0) priorityResult else ecpmResult
    }

    override fun toString() = buildString {
        append("InstanceValue(")
        append("ecpm=")
        append(ecpm)
        append(", ")
        append("priority=")
        append(priority)
        append(')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstanceValue) return false

        // Float.compareTo treats NaN as equal to itself and 0.0f as different from -0.0f, matching
        // Float.hashCode below.
        val ecpmIsEqual = ecpm.compareTo(other.ecpm) == 0
        if (!ecpmIsEqual) return false

        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ecpm.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }
}
