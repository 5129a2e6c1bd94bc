/*
 * Assembles ShouldAllowInitialization as a CommonShouldAllowInitialization that depends on five
 * registry services. These are the AlternativeFlowReader, the CheckForGameIdAndTestModeChanges
 * check, the getter and setter of initialization state, and ValidateGameId. Each invoke resolves
 * all five and constructs a new instance.
 */
package com.unity3d.services.core.di

import S3.a_2
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.CheckForGameIdAndTestModeChanges
import com.unity3d.ads.core.domain.CommonShouldAllowInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import com.unity3d.ads.core.domain.ShouldAllowInitialization
import com.unity3d.ads.core.domain.ValidateGameId

internal class ServiceFactory197(
    private val registry: ServicesRegistry,
) : a_2<ShouldAllowInitialization> {
    /**
     * The five lookups run in the order written, because Kotlin evaluates named arguments in
     * source order. Reordering the arguments therefore changes the resolution order too.
     */
    override operator fun invoke(): ShouldAllowInitialization = CommonShouldAllowInitialization(
        alternativeFlowReader = registry.resolveService(
            ServiceKey("", AlternativeFlowReader::class)
        ),
        checkForGameIdAndTestModeChanges = registry.resolveService(
            ServiceKey("", CheckForGameIdAndTestModeChanges::class)
        ),
        getInitializationState = registry.resolveService(
            ServiceKey("", GetInitializationState::class)
        ),
        setInitializationState = registry.resolveService(
            ServiceKey("", SetInitializationState::class)
        ),
        validateGameId = registry.resolveService(
            ServiceKey("", ValidateGameId::class)
        ),
    )
}
