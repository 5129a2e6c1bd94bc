/*
 * Fills SessionHeadersInterceptor's static userId, xIfa and countryIso from the interceptor's
 * providers, only where the stored value is empty.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

internal class StaticPropertiesCoroutine(private val interceptor: SessionHeadersInterceptor) {

    suspend fun load() {
        // ifEmpty { null } turns an empty string into null so the elvis falls back to the
        // provider. userId becomes "" when the user properties have none.
        SessionHeadersInterceptor.userId = SessionHeadersInterceptor.userId.ifEmpty { null }
            ?: interceptor.userPropertiesService.userProperties.userId ?: ""

        SessionHeadersInterceptor.xIfa = SessionHeadersInterceptor.xIfa.ifEmpty { null }
            ?: interceptor.xIfaProvider.getLastActivityTime()

        SessionHeadersInterceptor.countryIso = SessionHeadersInterceptor.countryIso.ifEmpty { null }
            ?: interceptor.deviceProvider.build().countryCode
    }
}
