package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The ad markup at a bid's URL.
 */
internal interface AdmApi {
    @GET
    fun getAdm(@Url url: String): Call<ResponseBody>
}
