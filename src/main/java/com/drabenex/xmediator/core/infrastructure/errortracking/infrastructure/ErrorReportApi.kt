/*
 * Retrofit endpoint that POSTs one error report request. Returning Response<Unit> lets callers
 * read the HTTP status instead of catching an exception.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ErrorReportApi {

    @POST("xmediator/error")
    suspend fun postErrorReport(@Body errorReport: ErrorReportRequest): Response<Unit>
}
