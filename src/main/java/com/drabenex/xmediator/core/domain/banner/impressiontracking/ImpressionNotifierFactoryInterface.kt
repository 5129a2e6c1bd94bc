/*
 * Only the contract is here: implementations turn a banner load's uuid, load result and lifecycle
 * tracker into its ImpressionNotifier.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

/** Makes the impression session of one banner load. */
internal interface ImpressionNotifierFactoryInterface {
    fun createSession(uuid: String, loadResult: InternalLoadResult, adNotifier: AdLifecycleTracker): ImpressionNotifier
}
