package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

/**
 * The bidding caches, one per format, shared by the whole process (the decompiled
 * AdStateHolder/LoadStateHolder/BidStateHolder.java, joined here as Kotlin). Each keeps its bids
 * in a PlacementCache under the bid id.
 */
internal object AdStateHolder {
    /** Banner bids: the loaded view with its response. */
    val cache = BannerBidCache()

    class BannerBidCache {
        private val entries = PlacementCache<Any>()

        fun get(key: String): Any? = entries.fetch(key)

        fun put(key: String, item: Any) = entries.store(item, key)

        /** Takes the bid out; false when none was held. */
        fun pop(key: String): Boolean = entries.evict(key)
    }
}

/** Interstitial bids: the response each bid id answered with. */
internal object LoadStateHolder {
    private val cache = PlacementCache<BidderAdapterResponse>()

    fun withCachedResponse(placement: String): BidderAdapterResponse? = cache.fetch(placement)

    fun withNewResponse(placement: String, response: BidderAdapterResponse) = cache.store(response, placement)

    fun clearResponseCache(placement: String) = cache.evict(placement)
}

/** Rewarded bids: the response each bid id answered with, and the placements already shown from. */
internal object BidStateHolder {
    val store = BidStore()
    private val used = PlacementCache<Boolean>()

    fun isAlreadyUsedPlacement(placement: String): Boolean = used.fetch(placement) == true

    fun addPlacement(placement: String) = used.store(true, placement)

    class BidStore {
        private val entries = PlacementCache<BidderAdapterResponse>()

        fun find(placement: String): BidderAdapterResponse? = entries.fetch(placement)

        fun save(bid: BidderAdapterResponse, placement: String) = entries.store(bid, placement)
    }
}
