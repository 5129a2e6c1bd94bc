/*
 * Builds a FocusRepository from the AndroidGetLifecycleFlow and the service registered under
 * "default_dispatcher". Both are resolved from the registry on every invoke, and each call
 * constructs a separate FocusRepository.
 */
package com.unity3d.services.core.di

import S3.a_2
import c4.y_2
import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

internal class ServiceFactory201(
    private val registry: ServicesRegistry,
) : a_2<FocusRepository> {
    override operator fun invoke(): FocusRepository = FocusRepository(
        androidGetLifecycleFlow = registry.resolveService(
            ServiceKey("", AndroidGetLifecycleFlow::class)
        ),
        dispatcher = registry.resolveService(
            ServiceKey("default_dispatcher", y_2::class)
        ),
    )
}
