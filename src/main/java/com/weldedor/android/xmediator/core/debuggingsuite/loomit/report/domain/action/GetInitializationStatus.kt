/*
 * Hands back the debugging-suite repository's initialization status unchanged; each execute call
 * returns that repository property.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository

class GetInitializationStatus internal constructor(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
) {

    fun execute() = debuggingSuiteRepository.initializationStatus
}
