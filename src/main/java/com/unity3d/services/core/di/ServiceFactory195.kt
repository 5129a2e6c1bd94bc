/*
 * Supplies GetGameId as a CommonGetGameId built fresh on every invoke. Its SessionRepository is
 * resolved from the registry during that call, so the factory itself holds only the registry.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetGameId
import com.unity3d.ads.core.domain.GetGameId

internal class ServiceFactory195(
    private val registry: ServicesRegistry,
) : a_2<GetGameId> {
    override operator fun invoke(): GetGameId = CommonGetGameId(
        sessionRepository = registry.resolveService(
            ServiceKey("", SessionRepository::class)
        ),
    )
}
