/*
 * Hands out fresh report ids. idProvider is a lambda, so each call runs generateShortId again and
 * derives the id from a new random UUID.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.service

import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.utils.short
import java.util.UUID

class ErrorReportFactory(
    private val timeProvider: WallClock,
) {

    val idProvider: () -> String = { generateShortId() }

    companion object {
        internal fun generateShortId() = UUID.randomUUID().short()
    }
}
