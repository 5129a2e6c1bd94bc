/*
 * Retrofit declaration of a suspending POST to v1/u/sync with three headers and a UserSyncBody;
 * the caller must close the returned ResponseBody.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface UserSyncService {
    @POST("v1/u/sync")
    suspend fun postUser(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: UserSyncBody,
    ): ResponseBody
}
