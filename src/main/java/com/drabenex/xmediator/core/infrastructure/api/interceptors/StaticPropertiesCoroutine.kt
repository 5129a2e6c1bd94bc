package com.drabenex.xmediator.core.infrastructure.api.interceptors

internal class StaticPropertiesCoroutine(private val interceptor: HeaderInterceptor) {

    suspend fun load() {
        // An empty value counts as not loaded. If the provider gives no user id, it stays empty,
        // so a later load asks again.
        HeaderInterceptor.userId = HeaderInterceptor.userId.ifEmpty { null }
            ?: interceptor.userPropertiesService.getUserIdProvider().getUserId() ?: ""

        HeaderInterceptor.xIfa = HeaderInterceptor.xIfa.ifEmpty { null }
            ?: interceptor.xIfaProvider.getLastActivityTime()

        HeaderInterceptor.countryIso = HeaderInterceptor.countryIso.ifEmpty { null }
            ?: interceptor.deviceProvider.build().country
    }
}
