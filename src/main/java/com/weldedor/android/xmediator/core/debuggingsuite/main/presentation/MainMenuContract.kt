/*
 * Contract for the main menu: two observable streams for the UI, a finish-test action and a
 * teardown hook.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.Flow

interface MainMenuContract {
    val selectedNetwork: Flow<String?>
    val showTestingTools: Flow<Boolean>

    fun onFinishTestClicked()

    fun onCleared()
    
}
