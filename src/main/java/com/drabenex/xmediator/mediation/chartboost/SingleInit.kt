package com.drabenex.xmediator.mediation.chartboost

/**
 * Held by the network for its one SDK start; it keeps no state of its own.
 */
internal class SingleInit
