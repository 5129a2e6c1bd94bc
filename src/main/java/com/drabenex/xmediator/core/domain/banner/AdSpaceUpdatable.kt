package com.drabenex.xmediator.core.domain.banner

/**
 * A banner adapter that takes a new ad space while it is showing.
 */
interface AdSpaceUpdatable {
    fun updateAdSpace(adSpace: String?)
}
