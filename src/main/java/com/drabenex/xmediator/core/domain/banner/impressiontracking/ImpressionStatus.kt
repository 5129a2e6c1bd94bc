/*
 * A banner impression either succeeds or fails with one of three errors, each with a fixed code
 * from 120000 to 120002 and a fixed message.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

sealed class ImpressionStatus {
    object Success : ImpressionStatus()

    /**
     * Code and message are JVM fields, read directly from Java.
     */
    sealed class ImpressionError(@JvmField val code: Int, @JvmField val message: String) : ImpressionStatus() {
        object ViewTimeError : ImpressionError(120000, "Banner ad view not shown for the whole impression time.")
        object ObstructedError : ImpressionError(120001, "Banner ad view was obstructed.")
        object NetworkNotRecordedError : ImpressionError(120002, "Network didn't record impression.")
    }
}
