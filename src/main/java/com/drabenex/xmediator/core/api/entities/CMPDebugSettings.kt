package com.drabenex.xmediator.core.api.entities

/**
 * Debug options for the CMP form: the geography it should act as in and the test devices.
 */
data class CMPDebugSettings @JvmOverloads constructor(
    val cmpDebugGeography: CMPDebugGeography? = null,
    val testDeviceHashedIds: List<String> = emptyList(),
)
