/*
 * Value object for a session's id, start date, active duration and total duration, with equality,
 * hashing and text representation written by hand over all four fields.
 */
package com.drabenex.xmediator.core.domain.initialization.session

class SessionInfo(
    val id: String,
    val startDate: Long,
    val activeDuration: Long,
    val totalDuration: Long,
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SessionInfo -> false
            id != other.id -> false
            startDate != other.startDate -> false
            activeDuration != other.activeDuration -> false
            totalDuration != other.totalDuration -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Folds the same four fields that equals compares, multiplying by 31 at each step, so
        // equal instances get equal hashes.
        var result = id.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + activeDuration.hashCode()
        result = 31 * result + totalDuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionInfo(id=$id, startDate=$startDate, activeDuration=$activeDuration, totalDuration=$totalDuration)"
    }
}
