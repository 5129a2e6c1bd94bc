/*
 * Each builder appends the placement unchanged after a fixed prefix naming the step: storing,
 * fetching or destroying a cached ad.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

/** The bidding caches' log lines. */
internal object GoogleAdsLoggerMessages {
    fun createStoringPlacement(placement: String) = "Storing ad for placement: $placement"

    fun createFetchingPlacement(placement: String) = "Fetching cached ad for placement: $placement"

    fun createDestroyingPlacement(placement: String) = "Destroying cached ad for placement: $placement"
}
