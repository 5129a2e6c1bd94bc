package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheLimits
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Concurrency
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig as DomainAdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Placement2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.google.gson.annotations.SerializedName

class AdTypeConfig {
    @SerializedName("min")
    private var min: Int = 0

    @SerializedName("max")
    private var max: Int = 0

    /**
     * Null when the key is absent, and toPlacement2s then yields an empty list. A null singleLoad
     * is read as false. For example, singleLoad=true with fillOnClose absent gives a Placement2
     * with both flags true.
     */
    @SerializedName("eager_placements")
    private var eagerPlacements: List<PlacementDto>? = null

    @SerializedName("lazy_placements")
    private var lazyPlacements: List<PlacementDto>? = null

    @SerializedName("parallelism")
    private var parallelism: Int = 0

    @SerializedName("retry")
    private var retry: RetryDTO? = null

    /**
     * Combines min and max into CacheLimits and wraps parallelism in Concurrency. A null retry
     * block is replaced by the fixed RetryPolicy(3_000, 4, 2).
     */
    fun toDomain(adCacheType: AdFormat2): DomainAdTypeConfig =
        DomainAdTypeConfig(
            eagerPlacements = eagerPlacements.toPlacement2s(),
            lazyPlacements = lazyPlacements.toPlacement2s(),
            cacheConfiguration = CacheLimits(min, max),
            retry = retry?.toDomain() ?: RetryPolicy(3_000, 4, 2),
            concurrency = Concurrency(parallelism),
            adCacheType = adCacheType,
        )

    // When fillOnClose is not set it falls back to singleLoad
    private fun List<PlacementDto>?.toPlacement2s() =
        this?.map { Placement2(it.id, it.singleLoad ?: false, it.fillOnClose ?: it.singleLoad ?: false) } ?: emptyList()

    /**
     * Mixes the fields with multiplier 31 in the same order that equals compares them, so equal
     * configs hash alike. A null list or null retry contributes 0.
     */
    override fun hashCode(): Int {
        var hash = min.hashCode()
        hash = hash * 31 + max
        hash = hash * 31 + (eagerPlacements?.hashCode() ?: 0)
        hash = hash * 31 + (lazyPlacements?.hashCode() ?: 0)
        hash = hash * 31 + parallelism
        hash = hash * 31 + (retry?.hashCode() ?: 0)
        return hash
    }

    /**
     * Compares field by field. List equality delegates to each PlacementDto's equals, and retry
     * equality to RetryDTO's.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdTypeConfig) return false

        if (min != other.min) return false
        if (max != other.max) return false
        if (eagerPlacements != other.eagerPlacements) return false
        if (lazyPlacements != other.lazyPlacements) return false
        if (parallelism != other.parallelism) return false
        if (retry != other.retry) return false

        return true
    }

    override fun toString(): String =
        "AdTypeConfigDTO(minCache=$min, maxCache=$max, eagerPlacements=$eagerPlacements, lazyPlacements=$lazyPlacements, parallelism=$parallelism, retryDTO=$retry)"
}
