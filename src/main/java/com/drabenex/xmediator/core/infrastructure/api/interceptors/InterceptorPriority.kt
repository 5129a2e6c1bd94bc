package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchInterceptor
import kotlin.reflect.KClass

/**
 * The order in which the registered interceptors see a request: the host is chosen first, then
 * pacing may hold the request, the session and settings headers are added, errors are logged, and
 * the body is compressed last, so it is gzipped as sent. Other interceptors run after these.
 */
internal object InterceptorPriority {
    private val order: List<KClass<*>> = listOf(
        HostSwitchInterceptor::class,
        PacingInterceptor::class,
        SessionHeadersInterceptor::class,
        SettingsHeaderInterceptor::class,
        ErrorLoggingInterceptor::class,
        RequestCompressionInterceptor::class,
    )

    fun priorityOf(interceptorClass: KClass<*>): Int =
        order.indexOf(interceptorClass).takeIf { it >= 0 } ?: order.size
}
