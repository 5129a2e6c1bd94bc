/*
 * Turns a Retrofit ad-string response into an Either for the callback. A successful response with
 * a body yields its text, and anything else yields an HttpError.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AdStringCallback(
    private val owner: AdStringHttpClient,
    private val callback: (Either<HttpError, String>) -> Unit
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val rawResponse = response.raw()
        val body = response.body()
        // Both checks are needed: a successful status without a body is still an error, for
        // example code 204 gives ad_string_http_error_204.
        if (rawResponse.isSuccessful && body != null) {
            callback(body.string().success())
        } else {
            callback(HttpError.Unexpected("ad_string_http_error_${rawResponse.code}").error())
        }
    }

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        // A transport failure carries its message after the ad_string_ prefix, and a null message
        // gives ad_string_null.
        callback(HttpError.Unexpected("ad_string_${e.message}").error())
    }
}
