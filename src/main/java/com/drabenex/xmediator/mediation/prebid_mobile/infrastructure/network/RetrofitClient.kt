/*
 * Holds one shared Retrofit instance with a fixed base URL and a default OkHttpClient, built on
 * the first getClient call.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object RetrofitClient {
    @get:JvmName("lazyClient") private val client by lazy {
        Retrofit.Builder()
            .baseUrl("http://proxy.int.stg.example:4000/")
            .client(OkHttpClient())
            .build()
    }

    fun getClient(): Retrofit = client
}
