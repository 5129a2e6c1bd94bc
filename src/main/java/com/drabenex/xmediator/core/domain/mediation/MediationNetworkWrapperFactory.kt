/*
 * Holds the dependencies that MediationNetworkRegistry passes into every AdapterLoader it creates.
 * As a result, all those loaders share the same dispatchers, stats repository, consent provider,
 * clock and user properties store.
 */
package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryDefault
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

class MediationNetworkWrapperFactory(
    val coroutineDispatchers: CoroutineDispatchers,
    val statsRepository: StatsRepositoryDefault,
    val consentRepository: ConsentSnapshotProvider,
    val timeProvider: Clock2,
    val userPropertiesService: UserPropertiesStore,
)
