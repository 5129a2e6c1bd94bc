/*
 * Appends an x3m-settings header whose value is "ok" or "error", chosen by the flag fixed at
 * construction; addHeader adds rather than replaces, so any existing value is kept as well.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class SettingsHeaderInterceptor(private val enabled: Boolean): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //Request customization: add request headers
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("x3m-settings", if(enabled) "ok" else "error")

        return chain.proceed(requestBuilder.build())
    }
}
