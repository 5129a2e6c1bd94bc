package com.drabenex.xmediator.core.domain.initialization.entities

/**
 * A partner network from the init response: its adapter class, params, bid slots per ad type,
 * init timeout (ms) and how it takes part in loads.
 */
data class NetworkConfig(
    val id: String,
    val name: String,
    val className: String,
    val params: Map<String, Any>,
    val bidConfig: Map<String, List<BidSlot>>?,
    val initTimeout: Long,
    val earlyInit: Boolean,
    val mode: AdSourceMode,
)
