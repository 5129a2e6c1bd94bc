package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport

/**
 * The process's native crashes that were not reported yet, and marking one as reported.
 */
interface NativeCrashesRepository {
    suspend fun getUnreportedCrashes(): List<ErrorReport>

    suspend fun markReported(errorReport: ErrorReport)
}
