/*
 * Exposes the ad quality screen state and a hook to release resources.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

import kotlinx.coroutines.flow.StateFlow

internal interface AdQualityContract {
    val adQualityUI: StateFlow<AdQualityUI>

    fun onCleared()
}
