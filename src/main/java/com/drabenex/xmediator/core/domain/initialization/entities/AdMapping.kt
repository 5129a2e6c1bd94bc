package com.drabenex.xmediator.core.domain.initialization.entities

/** A mediation's name and the names it gives the ad networks it reports (network name to shown name). */
data class AdMapping(
    val name: String,
    val networks: Map<String, String>,
)
