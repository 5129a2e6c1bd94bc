/*
 * Builds AndroidAttribution on each invoke from three registry lookups: the Android Context, the
 * shared dispatchers and the SessionRepository.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import android.content.Context

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

internal class ServiceFactory178(
    private val registry: ServicesRegistry
) : ZeroArgProvider<AndroidAttribution> {
    /**
     * Named arguments make the constructor's parameter order irrelevant here. Each lookup keys on
     * the type alone with an empty name.
     */
    override fun invoke() = AndroidAttribution(
        context = registry.resolveService(ServiceKey("", Context::class)),
        coroutineDispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
    )
}
