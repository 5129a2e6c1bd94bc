/*
 * Retrofit declaration of the suspending POST to v1/e/pulse, sending three headers and a
 * PulsePostBody and returning the raw body.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface PulseService {
	@POST("v1/e/pulse")
	suspend fun postPulse(
		@Header("Accept") accept: String,
		@Header("X-Aether-Key") aetherKey: String,
		@Header("X-App-ID") appId: String,
		@Body body: PulsePostBody,
	): ResponseBody
}
