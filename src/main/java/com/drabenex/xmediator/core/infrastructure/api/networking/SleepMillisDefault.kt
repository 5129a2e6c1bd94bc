/*
 * Blocks the calling thread for the given milliseconds by running a coroutine delay inside
 * runBlocking.
 */
package com.drabenex.xmediator.core.infrastructure.api.networking

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal class SleepMillisDefault : PacingSleepProvider {

    override fun sleep(millis: Long) {
        runBlocking {
            delay(millis)
        }
    }
}
