/*
 * Fetches ad markup text from a URL through AdmApi and reports it asynchronously as an Either. The
 * request is enqueued, and GetAdmCallback turns Retrofit's failure or response into either the
 * body text or an HttpError, calling the callback once per request.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.AdmRepository
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.AdmApi
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AdmRepositoryDefault(
    private val admApi: AdmApi
) : AdmRepository {
    override fun getAdm(admUrl: String, callback: (Either<HttpError, String>) -> Unit) {
        admApi.getAdm(admUrl).enqueue(GetAdmCallback(this, callback))
    }

    private class GetAdmCallback(
        val repository: AdmRepositoryDefault,
        val callback: (Either<HttpError, String>) -> Unit
    ) : Callback<ResponseBody> {
        /**
         * All transport failures share the same Unexpected("unknown") error, and the cause appears
         * only in the warning log.
         */
        override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "getAdmFailure: error resolving ${call.request().url} with message ${e.message}"
            }
            callback(HttpError.Unexpected("unknown").error())
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // A success needs both a 2xx status and a body, so a 204 reply has no body and becomes
            // http_error_204.
            if (response.isSuccessful && response.body() != null) {
                // string() reads the whole body into memory.
                callback(response.body()!!.string().success())
            } else {
                XMediatorLogger.warning(Category.loggerCategory) {
                    "getAdmFailure: error resolving ${call.request().url} with code ${response.code()}"
                }
                // A 404, for example, yields Unexpected("http_error_404").
                callback(HttpError.Unexpected("http_error_${response.code()}").error())
            }
        }
    }
}
