/*
 * Interstitial format type over FullscreenAdapter's shared load, show and destroy flow.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

abstract class InterstitialAdapter : FullscreenAdapter()
