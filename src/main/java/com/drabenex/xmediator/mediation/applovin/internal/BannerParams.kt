/*
 * Holds a single AdContainer as the banner, with data-class equality.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class BannerParams(val banner: AdContainer)
