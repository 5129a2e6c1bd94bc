/*
 * Holds an optional list of tracking events for each ad format; any of the five lists may be null.
 */
package com.drabenex.xmediator.core.domain.tracking

data class EventsSampling(
        val banner: List<TrackingEvent>?,
        val interstitial: List<TrackingEvent>?,
        val rewarded: List<TrackingEvent>?,
        val appOpen: List<TrackingEvent>?,
        val native: List<TrackingEvent>?
)
