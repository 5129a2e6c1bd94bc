package com.talnevia.elysiumsdk.apis

import android.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

object TalneviaApi {

    /**
     * Retrofit rejects a base URL without a trailing slash, and the service's relative paths
     * resolve against it. The system property talnevia.config.url points the client elsewhere
     * (the local stand-in of this API).
     */
    private val BASE_URL = System.getProperty("talnevia.config.url") ?: "https://config-api.example/"
    private const val TAG = "TalneviaApi"

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val api: TalneviaApiService by lazy {
        retrofit.create(TalneviaApiService::class.java)
    }

    /**
     * Llama al endpoint y devuelve la respuesta o null si hubo un error.
     */
    suspend fun getTalneviaInfo(
        bundleId: String,
        os: String
    ): IntegrationConfigResponse? {
        // HttpException and IOException are both Exceptions, so the general catch must stay last.
        // Every failure becomes null, so callers can't tell an HTTP error from a network failure.
        return try {
            api.getTalneviaConfig(bundleId, os)
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP ${e.code()} al obtener config (bundle_id=$bundleId, os=$os): ${e.message}")
            null
        } catch (e: IOException) {
            Log.e(TAG, "Error de red al obtener config: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "Error al obtener config remota: ${e.message}", e)
            null
        }
    }
}
