package com.drabenex.xmediator.core.infrastructure.repositories

/**
 * Serialized form of a named mapping whose networks entries each pair one string key with one
 * string value.
 */
class MediationNetworkMappingSerializable(
    @field:da.c("name")
    val name: String,
    @field:da.c("networks")
    val networks: Map<String, String>
)
