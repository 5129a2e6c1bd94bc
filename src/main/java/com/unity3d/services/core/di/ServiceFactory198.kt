/*
 * Provides CheckForGameIdAndTestModeChanges, the check that ServiceFactory197 resolves. Each
 * invoke constructs a CommonCheckForGameIdAndTestModeChanges with a GetGameId and a
 * SendDiagnosticEvent resolved from the registry. It holds no state beyond the registry reference.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonCheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceFactory198(
    private val registry: ServicesRegistry,
) : a_2<CheckForGameIdAndTestModeChanges> {
    override operator fun invoke(): CheckForGameIdAndTestModeChanges =
        CommonCheckForGameIdAndTestModeChanges(
            getGameId = registry.resolveService(
                ServiceKey("", GetGameId::class)
            ),
            sendDiagnosticEvent = registry.resolveService(
                ServiceKey("", SendDiagnosticEvent::class)
            ),
        )
}
