/*
 * Constructs AndroidGetIsAdActivity with the registry's SessionRepository on each invoke.
 * AndroidGetIsAdActivity is one of the types ServiceFactory204 resolves for
 * AndroidHandleFocusCounters.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity

internal class ServiceFactory202(
    private val registry: ServicesRegistry,
) : a_2<AndroidGetIsAdActivity> {
    override operator fun invoke(): AndroidGetIsAdActivity = AndroidGetIsAdActivity(
        sessionRepository = registry.resolveService(
            ServiceKey("", SessionRepository::class)
        ),
    )
}
