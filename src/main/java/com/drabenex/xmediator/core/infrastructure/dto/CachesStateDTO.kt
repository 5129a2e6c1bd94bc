/*
 * Turns the domain CachesState into a Gson-serializable form that holds two optional cache
 * snapshots, written under the keys sbic and ar.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CachesState
import com.google.gson.annotations.SerializedName

data class CachesStateDTO(
    @SerializedName("sbic") val instanceCaching: CacheStateDTO?,
    @SerializedName("ar") val adRepository: CacheStateDTO?
) {

    companion object CachesStateMapper {

        /**
         * Null input gives null. Inside run, each nested state supplies its own size and
         * instances, and a null nested state leaves its field null.
         */
        fun fromEntity(cachesState: CachesState?): CachesStateDTO? = cachesState?.run {
            CachesStateDTO(
                instanceCaching = instanceCacheState?.run {
                    CacheStateDTO(
                        size = size,
                        instances = instances.map { CacheInstanceDTO(it.id, it.partner, it.ecpm.toDouble(), it.priority) }
                    )
                },
                adRepository = adCacheState?.run {
                    CacheStateDTO(
                        size = size,
                        instances = instances.map { CacheInstanceDTO(it.id, it.partner, it.ecpm.toDouble(), it.priority) }
                    )
                }
            )
        }
    }
}
