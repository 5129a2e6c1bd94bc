package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/**
 * For equality here we only focus on the placement ID
 */
class Placement2(val id: String, val singleLoad: Boolean, val fallbackOnCache: Boolean) {

    /**
     * Placements with the same id but different flags are one key in sets and maps.
     */
    override fun equals(other: Any?) = id == (other as? Placement2)?.id

    override fun hashCode() = id.hashCode()

    override fun toString() = "Placement(id=$id, sl=$singleLoad, foc=$fallbackOnCache)"
}
