package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig

/**
 * Kotlin form of the interface whose compiled form AdRepositoryLoader.java shows: keeps one ad
 * format's cache filled for the placements of its config.
 */
interface AdRepositoryLoader {
    suspend fun loadAdUnit(adTypeConfig: AdTypeConfig)

    suspend fun reloadAdByKey(key: String)

    suspend fun loadAdByKey(key: String)
}
