package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

/**
 * The networks' own testing tools the debugging suite knows.
 */
internal class TestingToolsRepository {
    fun get(): List<TestingTool> = listOf(
        TestingTool.MaxTestingTool,
        TestingTool.LevelPlayTestingTool,
        TestingTool.FairBidTestingTool,
        TestingTool.GoogleTestingTool,
    )
}
