package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService

/**
 * The testing tools of the app's networks whose adapter is in the app.
 */
internal class GetAvailableTools(private val testingToolsService: TestingToolsService) {
    fun execute(): List<TestingTool> = testingToolsService.fetchTestingTools()
}
