package com.drabenex.xmediator.core.domain.tracking

/**
 * Sampling lists for each ad format. Any format may be null.
 */
data class EventsSampling(
        val banner: ArrayList<*>?,
        val interstitial: ArrayList<*>?,
        val rewarded: ArrayList<*>?,
        val appOpen: ArrayList<*>?,
        val native: ArrayList<*>?
)
