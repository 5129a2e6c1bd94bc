package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * Provides additional information about an ad once it has loaded
 *
 * @property creativeId The unique identifier associated with the creative of the loaded ad.
 */
class AdapterLoadInfo(
    val creativeId: String? = null,
    val subNetwork: String? = null,
    val extras: Map<String, Any> = emptyMap(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using "is" means a subclass instance is never equal to
        // an AdapterLoadInfo.
        if (javaClass != other?.javaClass) return false

        other as AdapterLoadInfo

        if (creativeId != other.creativeId) return false
        if (subNetwork != other.subNetwork) return false
        return extras == other.extras
    }

    /**
     * Uses the same three fields as equals, with null counted as 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = creativeId?.hashCode() ?: 0
        result = 31 * result + (subNetwork?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String =
        "AdapterLoadInfo[creativeId=$creativeId, subNetwork=$subNetwork, extras=$extras]"
}
