/*
 * Returns the tools from the tools repository whose class name matches a partner in
 * X3MNetworkRepository and whose class loads at runtime.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class TestingToolsService(
    private val networksRepository: X3MNetworkRepository,
    private val toolsRepository: TestingToolsRepository
) {

    fun fetchTestingTools(): List<TestingTool> =
        networksRepository.partners
            .map { it.className }
            .run {
                // Keeps the repository's order, and duplicate partner names add nothing.
                toolsRepository.get()
                    .filter { testingTool -> this.contains(testingTool.classname) }
            }
            .filter { it.isAvailable() }
}
