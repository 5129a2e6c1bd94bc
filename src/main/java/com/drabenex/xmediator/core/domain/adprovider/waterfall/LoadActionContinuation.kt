/*
 * Wraps one adapter suspend action so that invoking the continuation runs that action's execute
 * and returns its result.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterSuspendAction

internal class LoadActionContinuation(
    private val action: AdapterSuspendAction,
) {
    suspend operator fun invoke() = action.execute()
}
