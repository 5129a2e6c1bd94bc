package com.drabenex.xmediator.mediation.ironsource

/**
 * What the demand-only interstitial manager keeps per instance id: the listener of the adapter
 * loading that instance, through which it reaches the adapter.
 */
interface InterstitialAdapterListener

/**
 * What the demand-only rewarded manager keeps per instance id, as for interstitials.
 */
interface RewardedAdapterListener
