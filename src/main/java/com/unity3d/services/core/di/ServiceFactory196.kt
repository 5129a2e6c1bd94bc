/*
 * Each invoke builds a new CommonValidateGameId as the ValidateGameId. It resolves a GetGameId and
 * then a SetGameId from the registry, in that order, because Kotlin evaluates named arguments as
 * written.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.domain.CommonValidateGameId
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SetGameId
import com.unity3d.ads.core.domain.ValidateGameId

internal class ServiceFactory196(
    private val registry: ServicesRegistry,
) : a_2<ValidateGameId> {
    override operator fun invoke(): ValidateGameId = CommonValidateGameId(
        getGameId = registry.resolveService(
            ServiceKey("", GetGameId::class)
        ),
        setGameId = registry.resolveService(
            ServiceKey("", SetGameId::class)
        ),
    )
}
