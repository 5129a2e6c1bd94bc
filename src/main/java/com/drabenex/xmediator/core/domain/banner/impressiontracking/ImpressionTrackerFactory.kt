/*
 * Creates an ImpressionTracker2 per uuid, with fresh CoroutineDispatchers and a new CoroutineScope
 * bound to their main dispatcher.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

class ImpressionTrackerFactory : ImpressionTrackerFactoryInterface {
    override fun createTracker(uuid: String): ImpressionTracker2 {
        val dispatchers = CoroutineDispatchers()
        val coroutineScope = CoroutineScope(dispatchers.mainDispatcher)
        return ImpressionTracker2(
            coroutineScope,
            dispatchers,
            uuid,
        )
    }
}
