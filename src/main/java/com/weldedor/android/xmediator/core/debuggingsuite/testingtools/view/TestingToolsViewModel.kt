/*
 * Holds the tool list in a StateFlow that is filled once, during construction, by calling
 * GetAvailableTools.execute on the caller's thread. onCleared does nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.flow.MutableStateFlow

internal class TestingToolsViewModel(
    getAvailableTools: GetAvailableTools
) {

    val testingTools = MutableStateFlow<List<TestingTool>>(emptyList()).apply {
        value = getAvailableTools.execute()
    }

    fun onCleared() {
    }
}
