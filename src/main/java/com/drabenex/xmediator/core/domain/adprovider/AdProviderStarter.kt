/*
 * Starting logs a message and then initializes the ad repository with configuration taken from
 * InitializationRepository.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryInitializer
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class AdProviderStarter(
    private val adRepositoryStarter: AdRepositoryInitializer
) {
    private val sessionParams = InitializationRepository

    internal suspend fun start() {
        AdProviderLog.info("") { startMessage() }
        // adRepository is read when start runs, not when the starter is built.
        adRepositoryStarter.initialize(sessionParams.adRepository)
    }

    private fun startMessage() = "Starting ad provider"
}
