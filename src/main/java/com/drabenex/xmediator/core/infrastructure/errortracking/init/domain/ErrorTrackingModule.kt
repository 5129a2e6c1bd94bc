/*
 * Groups the error report factory and the crash report repository in one object, so both can be
 * passed on as a single dependency.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.init.domain

import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory

class ErrorTrackingModule(
    val errorReportFactory: ErrorReportFactory,
    val repository: CrashReportRepository,
)
