package com.drabenex.xmediator.core.infrastructure.repositories

/**
 * Implementation of MappingNamesStore that stores Prebid partner names in memory.
 */
internal class InMemoryPrebidPartnerRepository : MappingNamesStore {
    /**
     * The list starts empty, so reads before any save return an empty list. Each save replaces the
     * whole list.
     */
    private var partners: List<String> = emptyList()

    /**
     * Stores the given Prebid partner names, replacing any previously stored ones.
     */
    override fun savePartners(partners: List<String>) {
        this.partners = partners
    }

    /**
     * Returns the list of Prebid partner names stored in memory.
     */
    override fun getPartners(): List<String> = partners
}
