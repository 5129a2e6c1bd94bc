package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import sn.o0_2
import app.annotation.a_2
import app.annotation.o_2

internal interface ErrorReportApi {

    /**
     * Sends one ErrorReportRequest per call to the xmediator/error path.
     */
    @o_2("xmediator/error")
    suspend fun postErrorReport(@a_2 errorReport: ErrorReportRequest): o0_2<Unit>
}
