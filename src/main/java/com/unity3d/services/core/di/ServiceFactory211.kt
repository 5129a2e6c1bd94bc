/*
 * Builds CleanUpWhenOpportunityExpires with only the service registered as "default_dispatcher",
 * resolved from the registry on each invoke. No other dependencies are passed.
 */
package com.unity3d.services.core.di

import S3.a_2
import c4.y_2
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires

internal class ServiceFactory211(
    private val registry: ServicesRegistry,
) : a_2<CleanUpWhenOpportunityExpires> {
    override operator fun invoke(): CleanUpWhenOpportunityExpires =
        CleanUpWhenOpportunityExpires(
            dispatcher = registry.resolveService(
                ServiceKey("default_dispatcher", y_2::class)
            ),
        )
}
