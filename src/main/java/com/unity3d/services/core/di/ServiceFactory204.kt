/*
 * Wires AndroidHandleFocusCounters from four registry services: the SessionRepository, the
 * FocusRepository, AndroidGetIsAdActivity, and the service under "default_dispatcher". Each invoke
 * resolves all four in the listed order and builds a new instance. The factory keeps only the
 * registry reference between calls.
 */
package com.unity3d.services.core.di

import S3.a_2
import c4.y_2
import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters

internal class ServiceFactory204(
    private val registry: ServicesRegistry,
) : a_2<AndroidHandleFocusCounters> {
    override operator fun invoke(): AndroidHandleFocusCounters = AndroidHandleFocusCounters(
        sessionRepository = registry.resolveService(
            ServiceKey("", SessionRepository::class)
        ),
        focusRepository = registry.resolveService(
            ServiceKey("", FocusRepository::class)
        ),
        getIsAdActivity = registry.resolveService(
            ServiceKey("", AndroidGetIsAdActivity::class)
        ),
        dispatcher = registry.resolveService(
            ServiceKey("default_dispatcher", y_2::class)
        ),
    )
}
