/*
 * Factory for SetGameId: each invoke constructs a new CommonSetGameId and hands it the
 * SessionRepository looked up from the registry at that moment, not when the factory is created.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetGameId
import com.unity3d.ads.core.domain.SetGameId

internal class ServiceFactory194(
    private val registry: ServicesRegistry,
) : a_2<SetGameId> {
    override operator fun invoke(): SetGameId = CommonSetGameId(
        sessionRepository = registry.resolveService(
            ServiceKey("", SessionRepository::class)
        ),
    )
}
