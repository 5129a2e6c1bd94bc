/*
 * Fixed session id and start date, plus a mutable active duration starting at zero.
 */
package com.drabenex.xmediator.core.domain.initialization.session

class SessionRecord(
    val sessionId: String,
    val startDate: Long,
) {
    var activeDuration = 0L
}
