/*
 * Creates an AndroidGetLifecycleFlow bound to the Context resolved from the registry at invoke
 * time. ServiceFactory201 resolves this type for FocusRepository.
 */
package com.unity3d.services.core.di

import S3.a_2
import android.content.Context
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

internal class ServiceFactory203(
    private val registry: ServicesRegistry,
) : a_2<AndroidGetLifecycleFlow> {
    override operator fun invoke(): AndroidGetLifecycleFlow = AndroidGetLifecycleFlow(
        context = registry.resolveService(
            ServiceKey("", Context::class)
        ),
    )
}
