package com.talnevia.elysiumsdk.apis

import com.google.gson.Gson
import app.support.e0_2
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import sn.q0_2
import tn.a_2

/**
 * Both lazy instances are built on the first createService call and then shared by every service.
 */
object AetherNetworkCore {
    private const val BASE_URL = "https://backend-api.example/"

    // Instancias globales perezosas (Singleton)
    private val okHttpClient by lazy { createOkHttpClient() }
    private val retrofit: q0_2 by lazy { createRetrofit() }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.b(30L, unit)
        builder.d(30L, unit)
        builder.e(30L, unit)
        return OkHttpClient(builder)
    }

    private fun createRetrofit(): q0_2 {
        val builder = e0_2(17)
        builder.l(BASE_URL)
        // Reading this forces the lazy client to be created first.
        val client = okHttpClient
        Objects.requireNonNull(client, "client == null")
        builder.c_3 = client
        val gson = Gson()
        builder.k(a_2(gson))
        return builder.p()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> createService(serviceClass: Class<T>): T {
        return retrofit.b(serviceClass) as T
    }
}
