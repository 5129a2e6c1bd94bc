package com.drabenex.xmediator.core.api.entities

/**
 * The init result of every network that the SDK started.
 */
data class MediationResult(val networks: List<NetworkInitResult>)
