/*
 * Retrofit interface that POSTs a request body to a full URL given on each call. The token is
 * passed unchanged as the Authorization header.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PapertrailApi {

    @POST
    suspend fun postLogs(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body body: RequestBody
    ): Response<Unit>
}
