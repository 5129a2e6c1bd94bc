/*
 * Holds one process-wide restart banner state that setState replaces and clear resets to NONE.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object RestartBannerStateStore {
    private val mutableState = MutableStateFlow(RestartBannerState.NONE)
    /**
     * Exposed read-only, so observers cannot write it.
     */
    internal val state: StateFlow<RestartBannerState> = mutableState

    internal fun setState(value: RestartBannerState) {
        mutableState.value = value
    }

    internal fun clear() {
        mutableState.value = RestartBannerState.NONE
    }
}
