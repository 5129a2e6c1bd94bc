package com.talnevia.elysiumsdk.apis

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both lazy instances are built on the first createService call and then shared by every service.
 * The system property aether.backend.url points the client elsewhere (a local stand-in).
 */
object AetherNetworkCore {
    private val BASE_URL = System.getProperty("aether.backend.url") ?: "https://backend-api.example/"

    // Instancias globales perezosas (Singleton)
    private val okHttpClient by lazy { createOkHttpClient() }
    private val retrofit: Retrofit by lazy { createRetrofit() }

    private fun createOkHttpClient(): OkHttpClient {
        val unit = TimeUnit.SECONDS
        return OkHttpClient.Builder()
            .connectTimeout(30L, unit)
            .readTimeout(30L, unit)
            .writeTimeout(30L, unit)
            .build()
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T : Any> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
