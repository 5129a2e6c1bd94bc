/*
 * A Gson-mapped pair of a name and a string-to-string networks map, read from and written to the
 * JSON keys name and networks.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

class MediationNetworkMappingSerializable(
    @field:com.google.gson.annotations.SerializedName("name")
    val name: String,
    @field:com.google.gson.annotations.SerializedName("networks")
    val networks: Map<String, String>
)
