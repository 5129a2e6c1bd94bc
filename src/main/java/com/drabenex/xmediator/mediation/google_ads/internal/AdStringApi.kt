/*
 * Retrofit service that fetches an ad string as a raw body from a full URL.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

internal interface AdStringApi {
    @GET
    fun fetchAdString(@Url url: String): Call<ResponseBody>
}
