/*
 * Bundles the factories and dispatchers needed to build ad providers. It also gives access to the
 * shared InitializationRepository object and its own AdRepositoryPlacementChecker.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryPlacementChecker
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryProvider
import com.drabenex.xmediator.core.domain.adprovider.manual.AdProviderDependencies as ManualAdProviderDependencies
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

internal class AdProviderDependencies(
    val adRepositoryServiceFactory: AdRepositoryProvider,
    val adPlacementResolverFactory: ManualAdProviderDependencies,
    val coroutineDispatchers: CoroutineDispatchers
) {
    /**
     * Refers to the singleton object, so all holders see the same session parameters.
     */
    val sessionParamsRepository = InitializationRepository

    /**
     * A new checker is created for each dependencies instance.
     */
    val adRepositoryPlacementChecker = AdRepositoryPlacementChecker()
}
