/*
 * Declares the Retrofit GET call that fetches the integration config for a bundle id and OS, which
 * TalneviaApi implements, calling it and returning null on failure.
 */
package com.talnevia.elysiumsdk.apis

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The path has no leading slash, so it resolves under the base URL's own path.
 */
interface TalneviaApiService {

    /**
     * GET /api/public/config?bundle_id={bundle_id}&os={os}
     * Ejemplo de uso: getTalneviaConfig("com.ejemplo.app", "Android")
     */
    @GET("api/public/config")
    suspend fun getTalneviaConfig(
        @Query("bundle_id") bundleId: String,
        @Query("os") os: String
    ): IntegrationConfigResponse
}
