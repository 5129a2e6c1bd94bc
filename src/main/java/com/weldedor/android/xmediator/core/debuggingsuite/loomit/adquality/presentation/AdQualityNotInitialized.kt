/*
 * Contract implementation whose state stays NotInitialized for good: nothing writes to the flow,
 * and onCleared has nothing to release.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class AdQualityNotInitialized : AdQualityContract {
    private val state = MutableStateFlow<AdQualityUI>(AdQualityUI.NotInitialized)
    override val adQualityUI: StateFlow<AdQualityUI> = state

    override fun onCleared() {
        // No coroutines are launched, so nothing to cancel.
    }
}
