/*
 * Carries the AppLovin zone id that each adapter loads and shows.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class AppLovinLoadParams(val zoneId: String)
